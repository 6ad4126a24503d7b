/*
 * Declares two no-argument callbacks reporting whether unregistering the device token succeeded or
 * failed.
 */
package com.pelrolor.reader.api.contract;

import com.pelrolor.reader.base.BaseContract$BaseView;

public interface SettingContract$View extends BaseContract$BaseView {

    void unregister_device_token_Success();

    void unregister_device_token_failure();

}
