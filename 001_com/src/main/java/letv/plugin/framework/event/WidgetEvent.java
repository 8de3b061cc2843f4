package letv.plugin.framework.event;

import letv.plugin.framework.base.Widget;

/**
 * An event of a widget. WidgetImpl sends 256 when a start begins, 1024 when it is done and 512
 * when it fails.
 */
public class WidgetEvent {

    private final int mType;
    private final Widget mWidget;

    public WidgetEvent(int type, Widget widget) {
        mType = type;
        mWidget = widget;
    }

    public int getType() {
        return mType;
    }

    public Widget getWidget() {
        return mWidget;
    }
}
