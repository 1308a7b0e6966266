/*
 * DialogFragment version of the same presenter lifecycle, except that createPresenter must not
 * return null, since bind and unbind run unconditionally.
 */
package mvp;

import android.os.Bundle;

public abstract class PresenterFragment extends androidx.fragment.app.DialogFragment {

  public WeakProxyHolder presenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = createPresenter();
    presenter.bind(this);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    presenter.unbind();
  }

  public abstract WeakProxyHolder createPresenter();

}
