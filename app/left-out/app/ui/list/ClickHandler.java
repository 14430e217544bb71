// Parts of src/main/java/app/ui/list/ClickHandler.java left out of the build: androidx.preference (mode 5),
// AppCompat action mode and Toolbar (modes 7, 8) and Material bottom-sheet dialog (mode 15) internals with no
// public API. Kept verbatim; not compiled.

// imports that only served the parts below
import android.content.res.TypedArray;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import actionmode.ContextualActionMode;
import menu.ExpandableMenuItem;
import sheets.SheetDialog;
import toolbar.ExpandedMenuPresenter;

// onClick, mode 5 (androidx.preference: Preference view click)
            case 5: {
                ((Preference) target).u(view);
                break;
            }
// onClick, modes 7 and 8 (AppCompat: action mode close button, Toolbar collapse button)
            case 7: {
                ((ContextualActionMode) target).finish();
                break;
            }
            case 8: {
                ExpandedMenuPresenter actionMenuView = ((Toolbar) target).mExpandedMenuPresenter;
                // With no presenter or no expanded item, the click does nothing.
                final ExpandableMenuItem menu = actionMenuView == null ? null : actionMenuView.currentExpandedItem;
                if (menu != null) {
                    menu.collapseActionView();
                }
                break;
            }
// onClick, mode 15 (Material: bottom-sheet dialog touch outside)
            case 15: {
                SheetDialog cancelLayout = (SheetDialog) target;
                if (cancelLayout.cancelable) {
                    if (cancelLayout.isShowing()) {
                        // The windowCloseOnTouchOutside theme attribute is read once and cached,
                        // defaulting to true if the theme does not set it. The TypedArray is
                        // recycled right after reading.
                        if (!((cancelLayout).canceledOnTouchOutsideSet)) {
                            TypedArray attributes = cancelLayout.getContext().obtainStyledAttributes(new int[]
                                    {android.R.attr.windowCloseOnTouchOutside});
                            (cancelLayout).canceledOnTouchOutside = attributes.
                                    getBoolean(0, true);
                            attributes.recycle();
                            (cancelLayout).canceledOnTouchOutsideSet = true;
                        }
                        // Cancels only if the dialog is cancelable, is showing, and allows closing
                        // on an outside touch.
                        if ((cancelLayout).canceledOnTouchOutside) {
                            cancelLayout.cancel();
                        }
                    }
                }
                break;
            }
