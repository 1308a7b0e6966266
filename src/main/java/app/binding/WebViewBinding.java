/*
 * Binds a LinearLayoutCompat root to a back ImageView, a title TextView and a tvContent field
 * typed as the imported SDK's WebView rather than a TextView. bind checks the three children in
 * turn and throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tencent.smtt.sdk.WebView;

import app.resources.ViewIds;
import app.view.ViewFinder;

public final class WebViewBinding {

	public final LinearLayoutCompat	root;

	public final ImageView			ivBack;

	/**
	 * Typed com.tencent.smtt.sdk.WebView, not android.webkit.WebView, despite the tv prefix in its
	 * name.
	 */
	public final WebView			tvContent;

	public final TextView			tvTitle;

	public WebViewBinding( final LinearLayoutCompat root, final ImageView ivBack, final WebView tvContent,
			final TextView tvTitle ){
		this.root = root;
		this.ivBack = ivBack;
		this.tvContent = tvContent;
		this.tvTitle = tvTitle;
	}

	public static WebViewBinding bind( final View view ){
		int id = ViewIds.iv_back;
		final ImageView ivBack = ViewFinder.find( view, id );
		if( ivBack != null ) {
			id = ViewIds.tv_content;
			final WebView tvContent = ViewFinder.find( view, id );
			if( tvContent != null ) {
				id = ViewIds.tv_title;
				final TextView tvTitle = ViewFinder.find( view, id );
				if( tvTitle != null ) {
					return new WebViewBinding( (LinearLayoutCompat) view, ivBack, tvContent, tvTitle );
				}
			}
		}
		// id holds the failed lookup. For example, if iv_back is found but tv_content is not, the
		// message names tv_content.
		final String resourceName = view.getResources()
			.getResourceName( id );
		throw new NullPointerException( "Missing required view with ID: " + resourceName );
	}
}
