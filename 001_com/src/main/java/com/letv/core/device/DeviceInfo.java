package com.letv.core.device;

/**
 * What one kind of device supports. DeviceConfig holds one per known device.
 */
public class DeviceInfo {
    private final String mName;
    private final boolean mIsLetvBox;
    private final boolean mIsAnimationPermitted;
    private final boolean mIs3DPermitted;
    private final boolean mIsBufferPolicyForBox;
    private final boolean mIsAudioCtrlPermitted;
    private final boolean mIsSupportFirstSeek;
    private final boolean mIsSupportPreBuffering;
    private final int mKeyCode;

    public DeviceInfo(String name, boolean isLetvBox, boolean isAnimationPermitted, boolean is3DPermitted,
            boolean isBufferPolicyForBox, boolean isAudioCtrlPermitted, boolean isSupportFirstSeek,
            boolean isSupportPreBuffering, int keyCode) {
        mName = name;
        mIsLetvBox = isLetvBox;
        mIsAnimationPermitted = isAnimationPermitted;
        mIs3DPermitted = is3DPermitted;
        mIsBufferPolicyForBox = isBufferPolicyForBox;
        mIsAudioCtrlPermitted = isAudioCtrlPermitted;
        mIsSupportFirstSeek = isSupportFirstSeek;
        mIsSupportPreBuffering = isSupportPreBuffering;
        mKeyCode = keyCode;
    }

    /**
     * The device's name, "DEVICE_" and its type in upper case (for example DEVICE_S50), or
     * DEVICE_OTHER for an unknown device.
     */
    public String getName() {
        return mName;
    }

    public boolean isLetvBox() {
        return mIsLetvBox;
    }

    public boolean isAnimationPermitted() {
        return mIsAnimationPermitted;
    }

    public boolean isIs3DPermitted() {
        return mIs3DPermitted;
    }

    public boolean isBufferPolicyForBox() {
        return mIsBufferPolicyForBox;
    }

    public boolean isAudioCtrlPermitted() {
        return mIsAudioCtrlPermitted;
    }

    public boolean isSupportFirstSeek() {
        return mIsSupportFirstSeek;
    }

    public boolean isSupportPreBuffering() {
        return mIsSupportPreBuffering;
    }

    /**
     * The key code of the remote's list key on this device.
     */
    public int getKeyCode() {
        return mKeyCode;
    }
}
