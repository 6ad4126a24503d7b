package ui.view;

import app.ui.BaseView;

public interface TokenRefreshView extends BaseView {
    /**
     * Called when unregistering the device token failed or succeeded.
     */
    public void onTokenUnregisterFailed();
    public void onTokenUnregistered();

}
