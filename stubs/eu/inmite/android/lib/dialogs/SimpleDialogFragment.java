// Stand-in for the StyledDialogs library's SimpleDialogFragment: the plain BaseDialogFragment subclasses extend.
package eu.inmite.android.lib.dialogs;

public class SimpleDialogFragment extends BaseDialogFragment {
}
