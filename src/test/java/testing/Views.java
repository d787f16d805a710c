/*
 * Screens with layout resources are searched by id name through the plugin's resource info;
 * dialogs built in code have no ids and are searched depth first from their window's decor view.
 */
package testing;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lib.master.sdk.MasterApplication;

/** Finds the views of the test-channel screens and of the dialogs built in code. */
public final class Views {

    /** A plugin layout's view, by its id name. */
    public static View view(Activity activity, String name) {
        // When no such view exists, findViewById gives null and text and type then throw
        // NullPointerException.
        return activity.findViewById(MasterApplication.masterResInfo.getId(name));
    }

    public static String text(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    public static void type(Activity activity, String name, String text) {
        ((TextView) view(activity, name)).setText(text);
    }

    /** The TextView showing this text, depth first. */
    public static TextView row(View root, String text) {
        // Only an exact whole-text match counts; a parent is tested before its children, so the
        // first match in pre-order is returned, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView row(Dialog dialog, String text) {
        return row(dialog.getWindow().getDecorView(), text);
    }

    /** The text of the scrolling record list a dialog shows. */
    public static String scrollText(Dialog dialog) {
        return scrolled(dialog.getWindow().getDecorView()).getText().toString();
    }

    /** The first TextView that is the only child of a ScrollView. */
    private static TextView scrolled(View root) {
        // Only a ScrollView's first child is checked; any other ScrollView is searched on through
        // its children.
        if (root instanceof ScrollView && ((ScrollView) root).getChildAt(0) instanceof TextView) {
            return (TextView) ((ScrollView) root).getChildAt(0);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = scrolled(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
