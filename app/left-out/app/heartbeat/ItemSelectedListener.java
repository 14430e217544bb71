// Parts of src/main/java/app/heartbeat/ItemSelectedListener.java left out of the build: androidx.preference DropDownPreference, androidx.appcompat ListPopupWindow and SearchView internals with no public API (kinds 1, 2 and default; no app code constructs them). Kept verbatim; not compiled.

// imports the left-out parts used
import androidx.appcompat.widget.SearchView;
import androidx.preference.DropDownPreference;
import popup.DropDownList;
import popup.ListPopup;

// onItemSelected, kinds 1 (DropDownPreference's spinner listener) and 2 (ListPopupWindow's list selection)
            case 1:
                DropDownPreference dropDownPreference = (DropDownPreference) this.target;
                // Negative positions are ignored.
                if (position >= 0) {
                    String charSequence = dropDownPreference.f0[position].toString();
                    // a and C are called only when the chosen entry differs from g0.
                    if (!charSequence.equals(dropDownPreference.g0)) {
                        dropDownPreference.a(charSequence);
                        dropDownPreference.C(charSequence);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // -1 is ignored.
                if (position != -1) {
                    ListPopup popup = (ListPopup) this.target;
                    DropDownList list = popup.list;
                    if (list != null) {
                        list.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;

// onItemSelected, default kind (SearchView's suggestion selection)
                ((SearchView) this.target).o(position);
