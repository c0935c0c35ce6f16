/*
 * Lists staff logins from LoginLogRepository.loginLogs in a swipe-to-refresh list and handles
 * adding and deleting them. The list is loaded only when the repository holds no value yet;
 * otherwise the value already held is shown when the observer attaches, and a swipe forces a
 * reload. A delete starts when StockReportHelper.confirmLiveData receives non-empty text: it sets
 * action code 998 and posts a DELETE query for StockReportHelper.selectedItemId. A later change of
 * StockReportHelper.responseLiveData under that code closes the dialogs and reloads the list.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mt.classystockmanagementapp.AllReqs.AllLoginReq;
import com.mt.classystockmanagementapp.R;

import app.adapters.StaffAdapter;
import app.ui.StaffDialog;
import app.repository.LoginLogRepository;
import app.stock.ProgressDialogHelper;
import app.stock.StockReportHelper;
import app.ui.binding.StaffsFragmentBinding;
import app.util.BottomSheetHelper;
import app.util.InputValidator;

import java.util.ArrayList;

public class StaffListFragment extends Fragment {
    StaffsFragmentBinding binding;
    /**
     * Filled in place by the logins observer so the adapter keeps the same list object;
     * setupRecyclerView replaces both the list and the adapter.
     */
    ArrayList<AllLoginReq> staffList ;
    StaffAdapter adapter;
    private void setupRecyclerView(){
        staffList = new ArrayList<>();
        adapter = new StaffAdapter(staffList);
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recycler.setAdapter(adapter);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = StaffsFragmentBinding.inflate(inflater,container,false);
        TextView titleText = binding.getRoot().findViewById(R.id.title_head_txt);

        StockReportHelper.bindTextWithClick(titleText,binding.getRoot().findViewById(R.id.go_back_img),"Staff Management");
        setupRecyclerView();

        // Skips the request when logins are already held, so returning to this screen shows them
        // without a new load.
        if (LoginLogRepository.loginLogs.getValue()==null){
            LoginLogRepository.loadLoginLogs();
        }

        binding.swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LoginLogRepository.loadLoginLogs();
            }
        });

        LoginLogRepository.loginLogs.observe(getViewLifecycleOwner(), new Observer<ArrayList<AllLoginReq>>() {
            @Override
            public void onChanged(ArrayList<AllLoginReq> staff) {
                // Null is ignored; on data the rows are replaced, and both the swipe spinner and
                // any progress dialog are stopped.
                if (staff!=null){
                    staffList.clear();
                    staffList.addAll(staff);
                    adapter.notifyDataSetChanged();
                    binding.swiper.setRefreshing(false);
                    ProgressDialogHelper.dismissProgress(getActivity());
                }
            }
        });

        LoginLogRepository.message.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A non-empty message makes setupRecyclerView build a new empty list and adapter,
                // so the screen shows no rows; the message is reset so it does not replay when
                // observed again.
                if (InputValidator.isNotEmpty(s)){
                   setupRecyclerView();
                    binding.swiper.setRefreshing(false);
                    ProgressDialogHelper.dismissProgress(getActivity());
                    LoginLogRepository.message.setValue("" );

                }
            }
        });

        binding.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StaffDialog.showStaffDialog(getActivity(),false);
            }
        });

        // reloads the list once a delete request has finished
        StockReportHelper.responseLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Changes are ignored unless code 998 is pending, so replies to other requests
                // leave this screen alone; the code returns to 0 once the reload has been started.
                if (StockReportHelper.pendingActionCode==998){
                    ProgressDialogHelper.dismissProgress(getActivity());
                    BottomSheetHelper.dismissSheet(getActivity());
                    LoginLogRepository.loadLoginLogs();
                    StockReportHelper.pendingActionCode=0;
                }
            }
        });

        StockReportHelper.confirmLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Empty text is the reset value written at the end, so this observer's own reset
                // does not start a second delete.
                if (InputValidator.isNotEmpty(s)){

                    ProgressDialogHelper.showProgress(getActivity(),"deleting..",true);
                    // Set before the query is posted so the response observer above recognises the
                    // reply as this delete.
                    StockReportHelper.pendingActionCode = 998;
                    StockReportHelper.postQueryAsync(
                            "DELETE FROM `Logins` WHERE `Logins`.`id` = " + StockReportHelper.selectedItemId
                            , getActivity());

                    StockReportHelper.confirmLiveData.setValue("");
                }
            }
        });


        return binding.getRoot();
    }
}
