/*
 * Shows phone contacts grouped into lettered sections and lets the user pick at most one phone
 * number per contact. Each section row builds a block for each contact, with one number row for
 * each of its phones. Checking a number disables the contact's other numbers and adds an entry to
 * `selectedContactList` and a chip to the activity's chip view. `count`, `selectedContactList` and
 * `tagList` are shared by every row's listeners, and each change is reported through
 * `OnButtonClick`. Clicking a chip undoes the selection in the model and in the visible rows. The
 * adapter's context must be a `PrivateKitchenAddContactsActivity`, because binding looks up the
 * chip view and the recycler view through it.
 */
package com.dortarel.chefbuddy.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortarel.chefbuddy.R;
import com.dortarel.chefbuddy.retrofit.pojo.AddedContact;
import com.dortarel.chefbuddy.retrofit.pojo.PrivateKitchenMembersContactDatum;
import com.dortarel.chefbuddy.ui.activities.PrivateKitchenAddContactsActivity;
import com.dortarel.chefbuddy.utils.PrivateKitchenAddContactsParentData;
import com.dortarel.chefbuddy.utils.PrivateKitchenChipData;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;

import java.util.ArrayList;
import java.util.List;

public class PrivateKitchenAddContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private CreateContactChips createContactChips;
    private List<PrivateKitchenAddContactsParentData> parentData;
    /**
     * `filterList` replaces this reference with the filtered list.
     */
    public List<PrivateKitchenMembersContactDatum> allContactsList;
    private List<PrivateKitchenMembersContactDatum> contactList;
    private Context context;
    private OnButtonClick buttonClick;
    /**
     * Holds one entry per checked number: a new datum carrying the contact's name, only the chosen
     * phone and the avatar URI. It is passed as is to `OnButtonClick`.
     */
    public ArrayList<PrivateKitchenMembersContactDatum> selectedContactList = new ArrayList<>();
    private List<PrivateKitchenAddContactsParentData> mFilteredList;
    public List<Chip> contactsChipList = new ArrayList<>();
    /**
     * Goes up by one on every check and down by one on every uncheck, across all sections, and is
     * shown in toasts and sent to the callback.
     */
    public int count = 0;
    public PrivateKitchenMembersContactDatum memberContact;
    public AddedContact addedContact;
    /**
     * Backs the chip view; the name check in the check branch keeps it to at most one chip per
     * contact name.
     */
    private List<Chip> tagList = new ArrayList<>();
    private List<PrivateKitchenMembersContactDatum> filterList;
    private ChipView selectedContactsChipView;

    public PrivateKitchenAddContactsAdapter(List<PrivateKitchenAddContactsParentData> parentData, List<PrivateKitchenMembersContactDatum> allContacts, Context context, OnButtonClick buttonClick) {
        this.parentData = parentData;
        this.allContactsList = allContacts;
        this.context = context;
        this.buttonClick = buttonClick;
    }

    /**
     * Shown when a number row is clicked while its checkbox is disabled, meaning another number of
     * the same contact is already chosen. The window is adjusted after `show()`, because that is
     * when it has its final attributes.
     */
    private void showSameContactDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.private_kitchen_custom_dialog_layout, null);
        TextView txt = (TextView) view.findViewById(R.id.dialog_text);
        TextView okButton = (TextView) view.findViewById(R.id.ok_text);
        txt.setText("You can't add multiple phone numbers for same contact");
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.show();

        // full width, shown at the bottom without dimming the background
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);


        // Back presses and outside touches are ignored, so the OK text is the only way to close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    /**
     * Matches by name only, so whichever number was chosen, the first entry with that name is
     * removed. If none matches, nothing changes.
     */
    private void removeSelectedContact(String name) {
        for (int s = 0; s < selectedContactList.size(); s++) {
            if (name.equals(selectedContactList.get(s).getName())) {
                selectedContactList.remove(s);
                return;
            }
        }
    }

    /**
     * Used at bind time so that, of a selected contact's numbers, only the chosen one shows
     * checked. For example, if a contact's second number was picked, only the second row is
     * checked.
     */
    private boolean isSelectedNumber(String name, String number) {
        for (PrivateKitchenMembersContactDatum selected : selectedContactList) {
            if (name.equals(selected.getName()) && selected.getPhone().contains(number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the section list in place; the RecyclerView is not notified here.
     */
    public void clear() {
        parentData.clear();
    }

    /**
     * Needs at least one section, because it reuses the first section object. Its contacts are
     * replaced by the filtered list and its header becomes "Search Results", so the list shows a
     * single section.
     */
    public void filterList(ArrayList<PrivateKitchenMembersContactDatum> filteredList) {
        PrivateKitchenAddContactsParentData parentItem = parentData.get(0);
        parentData.clear();
        allContactsList = filteredList;
        parentItem.setContactsData(filteredList);
        parentItem.setAlphabet("Search Results");
        parentData.add(parentItem);
        notifyDataSetChanged();
    }


    /**
     * One row per letter section; contacts are views nested inside each row.
     */
    @Override
    public int getItemCount() {
        return parentData.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because `onCreateViewHolder` only creates this `ViewHolder` type.
        ViewHolder vh = (ViewHolder) holder;

        PrivateKitchenAddContactsParentData parent = parentData.get(position);

        // This local variable shadows the field and is the instance the listeners below capture.
        // The cast fails unless the context is the add-contacts activity.
        ChipView selectedContactsChipView = ((PrivateKitchenAddContactsActivity) context).findViewById(R.id.contacts_chip_view);
        selectedContactsChipView.setChipLayoutRes(R.layout.private_kitchen_chip_layout);    // select layout to display chip

        // The chip click handler compares this tag with the first letter of a chip's name to find
        // the section.
        vh.ll.setTag(parent.getAlphabet());

        // Contact blocks are appended to `vh.ll` without clearing it, so the holder is kept out of
        // the recycle pool rather than being rebound with its old children.
        vh.setIsRecyclable(false);
        for (int i = 0; i < parent.getContactsData().size(); i++) {

            // One block per contact; the inner loop adds one row per phone number into its number
            // list.
            View itemMultiple = LayoutInflater.from(context).inflate(R.layout.private_kitchen_contacts_multiple_items_layout, null);

            TextView contactNameText = itemMultiple.findViewById(R.id.contact_name);
            LinearLayout contactNumbersLL = itemMultiple.findViewById(R.id.contact_number_list_ll);

            for (int j = 0; j < parent.getContactsData().get(i).getPhone().size(); j++) {
                View view = LayoutInflater.from(context).inflate(R.layout.private_kitchen_contact_number_item_layout, null);

                // Only a disabled checkbox triggers the dialog; a click on an enabled row does
                // nothing here.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox layoutCheckBox = v.findViewById(R.id.select_contact_checkbox);
                        if (!layoutCheckBox.isEnabled()) {
                            showSameContactDialog();
                        }
                    }
                });

                TextView contactNumbersText = view.findViewById(R.id.phone_number);
                CheckBox contactSelectCheckBox = view.findViewById(R.id.select_contact_checkbox);

                // These copies are made so the listener can capture the current indices.
                int finalJ = j;
                int finalI = i;

                PrivateKitchenMembersContactDatum contact = parent.getContactsData().get(i);
                // The contact name on the checkbox lets the chip click handler find every checkbox
                // of that contact.
                contactSelectCheckBox.setTag(contact.getName());

                contactSelectCheckBox.setOnCheckedChangeListener(null);
                contactSelectCheckBox.setSelected(parent.getContactsData().get(i).isSelected());
                // This runs before the listener is attached, so binding a contact already marked
                // selected only restores the checkbox state.
                contactSelectCheckBox.setChecked(parent.getContactsData().get(i).isSelected() && isSelectedNumber(contact.getName(), contact.getPhone().get(j)));

                contactSelectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    // One chip per checkbox listener, so checking the same box again reuses this
                    // object with the same name and positions.
                    public PrivateKitchenChipData chipData = new PrivateKitchenChipData();

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean b) {

                        // The checkbox's parent is the number row and that row's parent is this
                        // contact's number list, so `ll` holds the contact's number rows. The
                        // casts depend on that layout.
                        LinearLayout ll = (LinearLayout) buttonView.getParent().getParent();

                        // On uncheck, every other number row of the contact is re-enabled and
                        // undimmed. Rows are told apart by comparing phone text, not index.
                        if (!b) {
                            for (int k = 0; k < ll.getChildCount(); k++) {
                                LinearLayout llChild = (LinearLayout) ll.getChildAt(k);
                                TextView contactNumbersTxtChild = llChild.findViewById(R.id.phone_number);
                                if (!contactNumbersTxtChild.getText().equals(contact.getPhone().get(finalJ))) {
                                    llChild.findViewById(R.id.select_contact_checkbox).setEnabled(true);
                                    ((ImageView) llChild.findViewById(R.id.phone_icon)).setAlpha((float) 1);
                                    contactNumbersTxtChild.setAlpha((float) 1);
                                }
                            }
                            contact.setSelected(false);
                            removeSelectedContact(contact.getName());
                            count--;
                            // remove content from chip view based on checkbox
                            int tagListSize = tagList.size();
                            // Only the first chip with this name is removed from the chip view.
                            for (int ch = 0; ch < tagListSize; ch++) {
                                Chip item = tagList.get(ch);
                                if (item.getText().equals(contact.getName())) {
                                    selectedContactsChipView.remove(tagList.get(ch));
                                    break;
                                }
                            }
                            Toast.makeText(context, "UnSelected: " + contact.getName() + " ,Count: " + count, Toast.LENGTH_SHORT).show();
                        } else {
                            // On check, the contact's other numbers are unchecked, disabled and
                            // dimmed to 0.6. Their `setChecked(false)` fires their own listener
                            // only if they were checked.
                            for (int k = 0; k < ll.getChildCount(); k++) {
                                LinearLayout llChild = (LinearLayout) ll.getChildAt(k);
                                TextView contactNumbersTxtChild = llChild.findViewById(R.id.phone_number);
                                if (!contactNumbersTxtChild.getText().equals(contact.getPhone().get(finalJ))) {
                                    CheckBox thisCheckBox = llChild.findViewById(R.id.select_contact_checkbox);
                                    thisCheckBox.setChecked(false);
                                    thisCheckBox.setEnabled(false);
                                    ((ImageView) llChild.findViewById(R.id.phone_icon)).setAlpha((float) 0.6);
                                    contactNumbersTxtChild.setAlpha((float) 0.6);
                                }
                            }
                            contact.setSelected(true);
                            count++;
                            // A fresh datum with just the chosen number, so the selected list
                            // records which number was picked.
                            memberContact = new PrivateKitchenMembersContactDatum();
                            memberContact.setName(contact.getName());
                            ArrayList<String> contactNumber = new ArrayList<>();
                            contactNumber.add(contact.getPhone().get(finalJ));
                            memberContact.setPhone(contactNumber);
                            memberContact.setContactAvatarUri(contact.getContactAvatarUri());
                            selectedContactList.add(memberContact);

                            // add contents to the Chip view
                            chipData.setName(contact.getName());
                            chipData.setAlphabetPos(position);
                            chipData.setItemPos(finalI);

                            // If a chip with this name already exists, returning here skips the
                            // model flag, the chip list refresh, the toast and the callback. The
                            // count and the selected list have already been updated by then.
                            for (Chip iterator : tagList) {
                                if (iterator.getText().equals(contact.getName())) {
                                    return;
                                }
                            }
                            tagList.add(chipData);
                            parent.getContactsData().get(finalI).setSelected(true);
                            // The chip click listener is set again on every new chip and replaces
                            // the previous one; each copy does the same work.
                            selectedContactsChipView.setChipList(tagList);
                            // add on chip removed listener
                            selectedContactsChipView.setOnChipClickListener(new OnChipClickListener() {
                                @Override
                                public void onChipClick(Chip chip) {
                                    // Removes the chip and one selected entry for the name, then
                                    // clears the selected flag of every same-named contact in
                                    // every section.
                                    selectedContactsChipView.remove(chip);
                                    removeSelectedContact(chip.getText());
                                    // Clears the model flag of the contacts with the chip's name.
                                    // That way rows bound later show as unchecked.
                                    for (PrivateKitchenAddContactsParentData section : parentData) {
                                        for (PrivateKitchenMembersContactDatum item : section.getContactsData()) {
                                            if (chip.getText().equals(item.getName())) {
                                                item.setSelected(false);
                                            }
                                        }
                                    }
                                    // Only rows currently attached to the RecyclerView are walked;
                                    // rows bound later get their state from the model flags
                                    // cleared above.
                                    RecyclerView contactsRecyclerView = ((PrivateKitchenAddContactsActivity) context).findViewById(R.id.add_contacts_recycler_view);
                                    for (int k = 0; k < contactsRecyclerView.getChildCount(); k++) {
                                        LinearLayout ll = contactsRecyclerView.getChildAt(k).findViewById(R.id.list_of_contacts_ll);
                                        // The section is matched by the chip name's first
                                        // character; for example, a chip "Anna" matches the
                                        // section tagged "A".
                                        if (ll.getTag().equals(chip.getText().substring(0, 1))) {
                                            for (int j = 0; j < ll.getChildCount(); j++) {
                                                LinearLayout numbersLL = ll.getChildAt(j).findViewById(R.id.contact_number_list_ll);
                                                for (int n = 0; n < numbersLL.getChildCount(); n++) {
                                                    CheckBox checkBox = numbersLL.getChildAt(n).findViewById(R.id.select_contact_checkbox);
                                                    if (checkBox.getTag().equals(chip.getText())) {
                                                        checkBox.setSelected(false);
                                                        // Unchecking a checked box fires its listener's
                                                        // uncheck branch. That re-enables sibling numbers,
                                                        // lowers `count` and reports to the callback again.
                                                        checkBox.setChecked(false);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            });

                            Toast.makeText(context, "Selected: " + contact.getName() + " ,Count: " + count, Toast.LENGTH_SHORT).show();
                        }
                        // Reports after every change that gets past the duplicate chip check; this
                        // adapter always passes `false` as the third argument.
                        buttonClick.onClick(count, selectedContactList, false);
                    }
                });
                contactNameText.setText(parent.getContactsData().get(i).getName());
                contactNumbersText.setText(parent.getContactsData().get(i).getPhone().get(j));
                // A contact with no phone numbers gets a block whose number list is empty.
                contactNumbersLL.addView(view);
            }
            vh.ll.addView(itemMultiple);

            // Clicks on a contact block are forwarded with the section's adapter position, but
            // only when an item listener is set.
            itemMultiple.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, vh.getAdapterPosition());
                        Toast.makeText(context, "Clicked: " + vh.getAdapterPosition() + " ,Count: " + count, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        vh.alphabet.setText(parent.getAlphabet());
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing `false` leaves attaching to the RecyclerView, while the parent still supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.private_kitchen_add_contacts_nested_parent_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * `ll` is the container that binding fills with contact blocks; the other fields are looked up
     * in the section layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView buyerNameText;
        public CheckBox contactSelectCheckBox;
        public LinearLayout ll;
        public RelativeLayout contactsContainer;
        public TextView alphabet;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            buyerNameText = itemView.findViewById(R.id.contact_name);
            contactSelectCheckBox = itemView.findViewById(R.id.select_contact_checkbox);
            ll = itemView.findViewById(R.id.list_of_contacts_ll);
            contactsContainer = itemView.findViewById(R.id.add_contacts_container_layout);
            alphabet = itemView.findViewById(R.id.alphabet);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener item) {
        mItemClickListener = item;
    }

    /**
     * Called after checkbox changes with the running count and the shared selected list itself.
     */
    public interface OnButtonClick {
        /**
         * @param count            number of selected contacts
         * @param selectedContacts the selected contacts
         */
        void onClick(int count, ArrayList<PrivateKitchenMembersContactDatum> selectedContacts, boolean mIsClicked);
    }

    /**
     * Callback that receives a list of chips.
     */
    public interface CreateContactChips {
        void createChips(List<Chip> chipContactList);
    }
}
