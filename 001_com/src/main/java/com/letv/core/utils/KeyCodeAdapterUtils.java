/*
 * Tells whether a key code equals the list-key code reported by the device object from
 * DevicesUtils.
 */
package com.letv.core.utils;

/**
 * 获取不同机型顶盒特殊键 keyCode 的工具类
 */

public class KeyCodeAdapterUtils {

    //列表按键对应的keyCode
    private static final int KEYCODE_LIST_224 = 224;
    //列表按键对应的keyCode
    private static final int KEYCODE_LIST_225 = 225;
    //列表按键对应的keyCode
    private static final int KEYCODE_LIST_257 = 257;

    /**
     * 通过特定机型顶盒，比较传递过来的keycode参数值是否为列表按键
     */
    public static boolean isListKeyCode(final  int keyCode){
        return DevicesUtils.getDevice().getKeyCode() == keyCode;
    }

}
