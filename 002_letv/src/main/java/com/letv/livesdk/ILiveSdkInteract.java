package com.letv.livesdk;

/**
 * What the SDK answers to its host: program list, status, prices, play URLs, pay, login and
 * reports. LiveSdkOpenApi implements it; the host holds it through this interface only, so this
 * interface and the types in its signatures are the ones the host and the SDK share.
 */
public interface ILiveSdkInteract {

    void requestLiveData();

    void addLiveDataUpdateListener(OnLiveDataUpdateListener listener);

    void removeLiveDataUpdateListener(OnLiveDataUpdateListener listener);

    String getProgramList();

    boolean refreshProgramList();

    String getUserName();

    boolean isLogin();

    boolean isLoginEnabled();

    boolean isProgramAvailable(String programId);

    boolean isProgramFree(String programId);

    boolean isProgramPurchased(String programId);

    void login();

    void logout();

    int payLiveProgram(String programId);

    boolean isCdeEnabled();

    int getProgramStatus(String programId);

    void getProgramPlayUrl(String programId, String streamId, PlayUrlCallback playUrlCallback);

    String getGeneralPrice(String programId);

    String getLoginPrice(String programId);

    boolean isPurchasable(String programId);

    String getMacAddress();

    String getBsChannel();

    String getUserId();

    void reportPlay(String ac, int pt, String vt, String ref, String lid);

    void reportPv(String cur_url, String ref);
}
