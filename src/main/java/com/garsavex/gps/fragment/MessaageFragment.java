/*
 * Shows the logged-in user's messages in a RecyclerView with pull-to-refresh. A reload starts on a
 * pull, on each resume, and whenever the page becomes visible while no refresh is running. Each
 * reload waits 200 ms, then either fetches through RequestMethods.messageList or empties the list
 * when logged out. The adapter is built over the shared messages list, so every change to it is
 * followed by notifyDataSetChanged.
 */
package com.garsavex.gps.fragment;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garsavex.gps.GpsLib;
import com.garsavex.gps.R;
import com.garsavex.gps.adapter.MessageListAdapter;
import com.garsavex.gps.base.BaseFragment;
import com.garsavex.gps.bean.MessageListPageBean;
import com.garsavex.gps.databinding.FragmentMessaageBinding;
import com.garsavex.gps.net.RequestMethods;

import java.util.ArrayList;

public class MessaageFragment extends BaseFragment<FragmentMessaageBinding> {


    private MessageListAdapter adapter;

    public static MessaageFragment newInstance() {
        return new MessaageFragment();
    }

    /**
     * Handed to the adapter in init and only changed in place afterwards (clear and addAll), never
     * reassigned.
     */
    private ArrayList<MessageListPageBean.DataResult> messages=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messaage;
    }

    @Override
    protected void init() {
        super.init();
        adapter=new MessageListAdapter(getActivity(),messages);
        mBinding.srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessageList();
            }
        });
        mBinding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.rv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        super.onUserVisible(isVisibleToUser);
        if (isVisibleToUser){
            // A refresh in progress is already fetching, so becoming visible does not start a
            // second request on top of it.
            if (mBinding.srl.isRefreshing())return;
            getMessageList();
        }else{
            // On hiding after a logout, the previous user's messages are dropped from the screen.
            if (!GpsLib.isLogin()){
                messages.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void getMessageList() {
        // The Handler is bound to the calling thread's looper, so both the delayed check and the
        // UI changes run on that thread.
        new Handler().postDelayed(() -> {
            if (GpsLib.isLogin()){
                mBinding.srl.setRefreshing(true);
                RequestMethods.messageList((MessageListPageBean reply) -> {
                    // The spinner is stopped for every reply. Only ret 0 with non-null data
                    // replaces the list; any other reply leaves the old messages shown.
                    mBinding.srl.setRefreshing(false);
                    if (reply.ret == 0) {
                        if (reply.data == null){
                            return;
                        }
                        messages.clear();
                        messages.addAll(reply.data);
                        adapter.notifyDataSetChanged();
                    }
                });
            }else{
                mBinding.srl.setRefreshing(false);
                messages.clear();
                adapter.notifyDataSetChanged();
            }

        }, 200);
    }
}
