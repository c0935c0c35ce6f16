/*
 * Runs the sign-in screen: a tap starts an external request with code 554, and when an account
 * email is posted to shared LiveData the login records are fetched. The result then either opens
 * the dashboard or shows an alert. Both login LiveData values are set to null before the observers
 * attach, so a result left from an earlier visit cannot trigger navigation; only a fresh load
 * does. A successful sign-in writes role, user id and a login flag to the preference store, which
 * the dashboard then reads.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.animation.Motion;
import app.repository.EmailLoginItemsRepository;
import app.repository.LoginItemsRepository;
import app.stock.NotificationSender;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.ui.binding.AskRegisterSignupFragmentBinding;
import app.util.AlertHelper;
import app.util.InputValidator;
import app.util.IntentUtils;
import app.util.NavigationUtils;
import app.util.ToastUtils;

import com.mt.classystockmanagementapp.AllActitvites.MainActivity;
import com.mt.classystockmanagementapp.AllReqs.LoginReqItem;

import java.util.ArrayList;

public class LoginFragment extends Fragment {

    AskRegisterSignupFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AskRegisterSignupFragmentBinding.inflate(inflater, container, false);

        // Starts both card animations before any listener is set; the register card is then
        // hidden, so only the login card's slide is seen.
        startSlideAnimations();


        binding.registerCard.setVisibility(View.GONE);

        binding.loginCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 554 is the request code; the result is handled outside this fragment and ends up
                // posting to accountEmailLiveData.
                IntentUtils.openForResult(getActivity(), 554);

            }
        });


        // Each new email value reloads the login records, so a second sign-in attempt fetches
        // again instead of reusing the last list.
        StockReportHelper.accountEmailLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {

                LoginItemsRepository.loadLoginItems();


            }
        });

        binding.privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the base URL in a browser; no separate privacy path is added.
                NavigationUtils.openUrl(getActivity(),StockReportHelper.baseUrl);
            }
        });

        LoginItemsRepository.loginItems.setValue(null);
        // The account record of an earlier sign-in is dropped, so the home screen fetches the new one.
        EmailLoginItemsRepository.loginItems.setValue(null);

        // A non-empty message means the load ended with text to show; it closes the dialog, shows
        // the text and is reset to "" so it is not shown twice.
        LoginItemsRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (InputValidator.isNotEmpty(s)){
                    ProgressDialogHelper.dismissProgress(getActivity());
                    ToastUtils.showToast(getContext(), s);
                    LoginItemsRepository.message.setValue("");
                }
            }
        });

        LoginItemsRepository.loginItems.observe(getViewLifecycleOwner(), new Observer<ArrayList<LoginReqItem>>() {
            @Override
            public void onChanged(ArrayList<LoginReqItem> loginReqItems) {
                // Null means no result yet, so the initial null set above is ignored.
                if (loginReqItems != null){

                    ProgressDialogHelper.dismissProgress(getActivity());

                    // Without a stored email nothing happens, not even navigation.
                    if (InputValidator.isNotEmpty(StockReportHelper.preferenceStore.getString("email"))){

                        if (loginReqItems.size() > 0){

                            // The admin topic is told about the login before the status check, so
                            // blocked accounts also trigger this notice.
                            NotificationSender.sendTopicNotification("admin","New Login",StockReportHelper.preferenceStore.getString("email") + " logged in app",getActivity(),"Staffs");
                           // Only a status of exactly "1" (ignoring case) counts as active; any
                           // other value blocks entry and clears the data-loaded flag. A null
                           // status would throw here.
                           if (!loginReqItems.get(0).getStatus().equalsIgnoreCase("1")){
                               StockReportHelper.isDataLoaded = false;

                               AlertHelper.showConfirm(getActivity(), "Blocked", "Your account is been blocked by admin.", "ok");



                           }else {
                               ToastUtils.showToast(getContext(), "Welcome..!! " + loginReqItems.get(0).getEmail());
                               StockReportHelper.preferenceStore.putString("role",loginReqItems.get(0).getRole());
                               StockReportHelper.preferenceStore.putString("userid",loginReqItems.get(0).getId());
                               StockReportHelper.preferenceStore.putBoolean("login",true);
                               // Clearing the stack means Back from the dashboard cannot return to
                               // this screen.
                               StockReportHelper.replaceFragmentAndClearStack(new DashboardFragment(), MainActivity.fragmentManager);
                           }

                        }else {

                            StockReportHelper.isDataLoaded = false;

                            AlertHelper.showConfirm(getActivity(), "Failed", "No account created from admin for this email", "Try another");

                            // An empty list means no account exists for this email, so the login
                            // flag is stored as false.
                            StockReportHelper.preferenceStore.putBoolean("login",false);

                        }
                    }


                }



            }
        });
        return binding.getRoot();
    }
    /**
     * Builds two slide animations that repeat every 3000 ms, each slide lasting 100 ms, moving the
     * login card left and the register card right.
     */
    private void startSlideAnimations() {


        Motion.builder()
                .direction(Motion.SlideDirection.SLIDE_LEFT) // slide direction
                .delay(0)  // delay animation
                .duration(100L)  // duration of animation
                .period(3000L)   // time cycle of animation
                .target(binding.loginCard) // view to be animated
                .start();


        Motion.builder()
                .direction(Motion.SlideDirection.SLIDE_RIGHT) // slide direction
                .delay(0)  // delay animation
                .duration(100L)  // duration of animation
                .period(3000L)   // time cycle of animation
                .target(binding.registerCard) // view to be animated
                .start();




    }
}
