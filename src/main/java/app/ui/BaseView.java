package app.ui;

public interface BaseView{
    void showLoading();
    void onError(int code);
}
