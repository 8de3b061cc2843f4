package com.letv.livesdk;

/**
 * Makes the SDK's one LiveSdkOpenApi. The plugin's activator calls it when the widget starts, inside
 * the widget's context; the host reaches the same instance through the widget's class loader and
 * holds it as ILiveSdkInteract.
 */
public final class LiveSdkFactory {

    private static ILiveSdkInteract sLiveSdkInteract;

    private LiveSdkFactory() {
    }

    public static synchronized ILiveSdkInteract getLiveSdkInteract() {
        if (sLiveSdkInteract == null) {
            sLiveSdkInteract = new LiveSdkOpenApi();
        }
        return sLiveSdkInteract;
    }
}
