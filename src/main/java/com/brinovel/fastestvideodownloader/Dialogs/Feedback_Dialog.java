/*
 * Shows a themed dialog with name, feedback and email fields, and hands the entered text to an
 * onFeedback_Listener when the positive button is pressed. ShowDialog must run first, because it
 * inflates the view and sets the fields that the getters and the button handlers use. When a
 * listener is set, the positive handler does not close the dialog, so closing it is left to the
 * listener, for example through Dismiss.
 */
package com.brinovel.fastestvideodownloader.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinovel.fastestvideodownloader.Miscleneous.Theme_Utils;
import com.brinovel.fastestvideodownloader.R;

public class Feedback_Dialog {

    LinearLayout Menu;
    Context context;
    Button PositiveButton;
    String Text;
    Button NegativeButton;
    TextView Title;
    EditText Name_Edit_Text,Feedback_Edititext,Email_Edit_Text;
    Dialog dialog;
    LayoutInflater inflater;
    onFeedback_Listener listener;

    public Feedback_Dialog(Context ctx) {
        context = ctx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does nothing before ShowDialog has created the dialog.
     */
    public void Dismiss() {
        if (dialog != null)
            dialog.dismiss();

    }

    /**
     * Builds a new dialog on each call and replaces the field references; the click handlers are
     * attached after show.
     */
    public void ShowDialog(String NegativeText, String PositiveText,
                           String TitleText) {
        View localView = inflater.inflate(R.layout.feedback_dialog_view, null);
        Name_Edit_Text = (EditText) localView.findViewById(R.id.Description);
        Feedback_Edititext = (EditText) localView.findViewById(R.id.Description2);
        Email_Edit_Text = (EditText) localView.findViewById(R.id.email_id);
        PositiveButton = (Button) localView.findViewById(R.id.PositiveButton);
        NegativeButton = (Button) localView.findViewById(R.id.NegativeButton);
        Title = (TextView) localView.findViewById(R.id.Title_AlertDialog);
        Menu = (LinearLayout) localView.findViewById(R.id.ActionbarOuLetter);
        Title.setTextColor(get_Default_Theme_Color());
        PositiveButton.setText(PositiveText);
        NegativeButton.setText(NegativeText);
        Title.setText(TitleText);
        dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        dialog.setContentView(localView);
        dialog.show();
        NegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Dismiss();

            }

        });
        PositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With a listener, the dialog stays open and the listener gets the three values;
                // without one, the button just closes it.
                if (listener != null)
                    listener.on_feedback(get_Name(), get_Feeback_Text(),
                            get_Email());
                else
                    Dismiss();

            }

        });
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Text shorter than two characters counts as missing: "A" gives null and "Al" gives "Al".
     * get_Feeback_Text applies the same rule.
     */
    public String get_Name() {
        String text = Name_Edit_Text.getText().toString();
        if (text == null)
            return null;
        else if (text.length() < 2)
            return null;
        return text;
    }

    public String get_Feeback_Text() {
        String text = Feedback_Edititext.getText().toString();
        if (text == null)
            return null;
        else if (text.length() < 2)
            return null;
        return text;
    }

    /**
     * Uses the same two-character rule as get_Name, but a short entry gives the marker "non"
     * instead of null, so the email passed on is never null.
     */
    public String get_Email() {
        String text = Email_Edit_Text.getText().toString();
        if (text == null)
            return "non";
        else if (text.length() < 2)
            return "non";
        return text;
    }

    public Button getNegativeButton() {
        return NegativeButton;
    }

    public Button getPositiveButton() {
        return PositiveButton;
    }

    public int get_Default_Theme_Color() {
        return Theme_Utils.get_Color_Theme(context);
    }

    /**
     * The listener is read when the positive button is clicked, so it can be set before or after
     * ShowDialog.
     */
    public void set_onFeedback_listener(onFeedback_Listener listener) {
        this.listener = listener;
    }

    public static interface onFeedback_Listener {
        public void on_feedback(String name, String feedback_text,
                                String email);
    }
}
