/*
 * Shows a fixed contact screen: it sets up the shared title bar, then lets the user tap to open a
 * phone dial or to send an email.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.stock.StockReportHelper;
import app.ui.binding.ContactUsFragmentBinding;
import app.util.EmailUtils;
import app.util.PhoneUtils;

import com.mt.classystockmanagementapp.R;

public class ContactFragment extends Fragment {

    ContactUsFragmentBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ContactUsFragmentBinding.inflate(inflater, container, false);

        TextView titleText = binding.getRoot().findViewById(R.id.title_head_txt);



        // The helper gets both the title view and the back image from the inflated layout, so the
        // included header must contain both ids or these lookups return null.
        StockReportHelper.bindTextWithClick(titleText,binding.getRoot().findViewById(R.id.go_back_img),"Contact Us");

        binding.callText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getActivity() is read when the tap happens, so it is only null if the fragment
                // has been detached by then.
                PhoneUtils.dial(getActivity(),"+10000000000");
            }
        });

        binding.emailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty second argument is passed as given; the address is the only text this
                // screen supplies.
                EmailUtils.sendFeedback(getActivity(),"","contact@mail.example");
            }
        });


        return binding.getRoot();
    }
}
