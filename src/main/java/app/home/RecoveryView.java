package app.home;

public interface RecoveryView {
    void onResponse(int type, String result);
}
