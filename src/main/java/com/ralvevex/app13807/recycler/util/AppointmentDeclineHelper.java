/*
 * Styles a TextView as an appointment's decline button or status label, based on the model's
 * status. Each of the two public variants maps BOOKED, CANCELED and COMPLETED to a background, a
 * click listener, a text color and a string. Both variants then pass these values to the shared
 * initButton. Only BOOKED gets a background and a listener. Canceled and completed appointments
 * get no background, a null listener and a status word as the text. A status that is not listed
 * leaves the view as it was.
 */
package com.ralvevex.app13807.recycler.util;

import android.view.View;
import android.widget.TextView;

import com.ralvevex.app13807.R;
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel;

public class AppointmentDeclineHelper {
    /**
     * Resource id 0 makes setBackgroundResource remove the background.
     */
    private static final int NO_DRAWABLE_RES = 0;

    public static void initDeclineButtonBlueberry(TextView view, AppointmentModel model, View.OnClickListener clickListener) {
        switch (model.getStatus()) {
            case BOOKED:
                initButton(view,
                        R.drawable.grey_button,
                        clickListener,
                        R.color.appointment_status_booked_blueberry,
                        R.string.DECLINE);
                break;
            case CANCELED:
                // A null listener removes any listener left on this view by an earlier BOOKED
                // binding.
                initButton(view,
                        NO_DRAWABLE_RES,
                        null,
                        R.color.appointment_status_canceled_blueberry,
                        R.string.CANCELED);
                break;
            case COMPLETED:
                initButton(view,
                        NO_DRAWABLE_RES,
                        null,
                        R.color.appointment_status_completed_blueberry,
                        R.string.COMPLETED);
                break;
        }
    }

    /**
     * Every argument is a resource id except the listener, and color is resolved through the
     * view's own Resources.
     */
    private static void initButton(TextView view, int background, View.OnClickListener clickListener, int color, int text) {
        view.setBackgroundResource(background);
        view.setOnClickListener(clickListener);
        // Resources.getColor(int) resolves the color without a theme.
        view.setTextColor(view.getResources().getColor(color));
        view.setText(text);
    }

    public static void initDeclineButtonSubstance(TextView view, AppointmentModel model, View.OnClickListener clickListener) {
        switch (model.getStatus()) {
            case BOOKED:
                initButton(view,
                        R.drawable.round_decline_button_substance,
                        clickListener,
                        R.color.appointment_status_booked_substance,
                        R.string.DECLINE);
                break;
            case CANCELED:
                initButton(view,
                        NO_DRAWABLE_RES,
                        null,
                        R.color.appointment_status_canceled_substance,
                        R.string.CANCELED);
                // Unlike the Blueberry variant, the status labels here also lose all their padding
                // once the button background is gone.
                view.setPadding(0, 0, 0, 0);
                break;
            case COMPLETED:
                initButton(view,
                        NO_DRAWABLE_RES,
                        null,
                        R.color.appointment_status_completed_substance,
                        R.string.COMPLETED);
                view.setPadding(0, 0, 0, 0);
                break;
        }
    }
}
