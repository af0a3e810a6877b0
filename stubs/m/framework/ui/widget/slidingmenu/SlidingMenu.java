/* Stand-in for ShareSDK's SlidingMenu widget: only used as a field type. */
package m.framework.ui.widget.slidingmenu;

public class SlidingMenu {
}
