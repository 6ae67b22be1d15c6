package com.daltedex.permission.accessibilityutils;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;

import java.util.List;

/**
 * What the accessibility service does on a system page: find text, click, switch, scroll, go back.
 */
public class NodeUtil {

    public static void back(AccessibilityService service) {
        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
    }

    public static boolean pageContains(AccessibilityNodeInfo root, String text) {
        if (root == null || text == null || text.isEmpty()) {
            return false;
        }
        List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
        return nodes != null && !nodes.isEmpty();
    }

    /** Clicks the first clickable node holding the text, or its nearest clickable parent. */
    public static boolean clickByText(AccessibilityNodeInfo root, String text) {
        if (!pageContains(root, text)) {
            return false;
        }
        for (AccessibilityNodeInfo node : root.findAccessibilityNodeInfosByText(text)) {
            for (AccessibilityNodeInfo n = node; n != null; n = n.getParent()) {
                if (n.isClickable()) {
                    return n.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                }
            }
        }
        return false;
    }

    /** Clicks the switch in the row that holds the text. */
    public static boolean performSwitch(AccessibilityNodeInfo root, String text) {
        if (!pageContains(root, text)) {
            return false;
        }
        for (AccessibilityNodeInfo node : root.findAccessibilityNodeInfosByText(text)) {
            AccessibilityNodeInfo row = node.getParent();
            AccessibilityNodeInfo toggle = row == null ? null : findCheckable(row);
            if (toggle != null) {
                return toggle.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        }
        return false;
    }

    public static boolean findScrollableNodeAndScrollForward(AccessibilityNodeInfo node) {
        if (node == null) {
            return false;
        }
        if (node.isScrollable()) {
            return node.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            if (findScrollableNodeAndScrollForward(node.getChild(i))) {
                return true;
            }
        }
        return false;
    }

    private static AccessibilityNodeInfo findCheckable(AccessibilityNodeInfo node) {
        if (node.isCheckable() || CompoundButton.class.getName().contentEquals(String.valueOf(node.getClassName()))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            AccessibilityNodeInfo found = child == null ? null : findCheckable(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
