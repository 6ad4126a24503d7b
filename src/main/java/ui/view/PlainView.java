package ui.view;

import app.ui.BaseView;

/**
 * 通用
 */
public interface PlainView extends BaseView {
}
