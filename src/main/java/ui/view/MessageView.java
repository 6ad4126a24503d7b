package ui.view;

import com.pelrolor.reader.bean.messageCenter.MessageListItemBean;

import java.util.List;

import app.ui.BaseView;

public interface MessageView extends BaseView {

    /**
     * Bare list of message items plus the isRefresh flag (true for the first page).
     */
    void showMessages(List<MessageListItemBean> messageListItemBeans, boolean isRefresh);
}
