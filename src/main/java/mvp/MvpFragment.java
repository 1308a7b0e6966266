/*
 * Fragment base that gets its presenter from createPresenter in onCreate and binds the fragment to
 * it, then unbinds in onDestroy; a null presenter skips both steps.
 */
package mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class MvpFragment<V,P extends WeakProxyHolder> extends Fragment {

  public WeakProxyHolder presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = createPresenter();
    if(presenter != null) {
      presenter.bind(this);
    }
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

    if(presenter != null) {
      presenter.unbind();
    }
  }

  public abstract WeakProxyHolder createPresenter();
}
