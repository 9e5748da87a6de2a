/*
 * Lists the user's payment links below an embedded card for the current link, and keeps that list
 * loaded and extended. onViewCreated builds a MainLinkFragment from this fragment's own
 * requestLink and description arguments and wires the RecyclerView to links through LinkAdapter
 * and LinkItemClickListener. It also observes the three LinkListViewModel values and starts the
 * first load. Swipe-to-refresh calls loadLinks again, the floating button gets a ClickDispatcher
 * holding a GenerateLinkActivity intent, and onActivityResult puts a link returned under request
 * code 838 at the top of the view model's list.
 */
package com.rentetor.rentetor.fragments.paymentlink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.GenerateLinkActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.UniqueLink;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.uxcam.UXCam;

import app.binding.MainListBinding;

import app.address.ui.ActivityStateObserver;
import app.address.ui.ViewChangeObserver;

import app.callbacks.ClickDispatcher;
import app.callbacks.LiveDataObserver;
import app.callbacks.StatusListener;

import app.util2.BindingFragment;
import app.util2.FragmentNavigator;

import adapters.LinkAdapter;
import adapters.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class MoneyRequestFragment extends BindingFragment {
    public Context context;
    public Activity activity;

    @Override
    public ViewBinding createBinding() {
        // Same lookup chain as the other binding fragments, where the last looked-up id names the
        // missing view; the root must be a FrameLayout.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_money_request, null, false);
        int id = R.id.fabNewUniqueLink;
        FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
        if (addButton != null) {
            id = R.id.mainLinkFragment;
            FrameLayout emptyFrame = ViewBindings.findChildViewById(rootView, id);
            if (emptyFrame != null) {
                id = R.id.recyclerLinks;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.swipeRefreshLinks;
                    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        id = R.id.txtNolinks;
                        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                        if (emptyText != null) {
                            return binding = new MainListBinding((FrameLayout) rootView, addButton, emptyFrame, recyclerView, refreshLayout, emptyText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public MoneyRequestFragment() {
    }

    public LinkListViewModel viewModel;

    public LinkAdapter adapter;

    public MainListBinding binding;

    /**
     * This is the list handed to LinkAdapter and indexed by LinkItemClickListener; onViewCreated
     * creates it empty and nothing in this class adds to it.
     */
    public List<UniqueLink> links;

    public static final int REQUEST_NONE = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 838 with RESULT_OK is handled, and data must then be non-null and
        // carry a UniqueLink's JSON under "link".
        if (requestCode == 838 && resultCode == Activity.RESULT_OK) {
            LinkListViewModel viewModel = this.viewModel;
            String linkTxt = data.getStringExtra("link");
            UniqueLink link = new Gson().fromJson(linkTxt, UniqueLink.class);
            List<UniqueLink> value = viewModel.links.getValue();
            // If no load has finished yet, the returned link starts a new list and is its only
            // item; otherwise it goes first, e.g. [A, B] becomes [N, A, B].
            if (value == null) {
                value = new ArrayList<>();
            }
            value.add(0, link);
            // The same list object is changed in place and then posted, so observers are notified
            // of the change.
            viewModel.links.postValue(value);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof StatusListener) {
            ((StatusListener) context).setVolume(12);
        }
        // The application context stored here is used later for the layout manager, adapter,
        // divider, touch listener and intent.
        this.context = context.getApplicationContext();
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UXCam.logEvent("MoneyRequestFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ViewModelProvider(this) scopes the view model to this fragment, so the loaded list
        // survives a view being recreated while the fragment lives.
        viewModel = new ViewModelProvider(this).get(LinkListViewModel.class);

        // getArguments() must be non-null here, and the same bundle is copied into the
        // GenerateLinkActivity intent below.
        String requestLink = getArguments().getString("requestLink");
        String description = getArguments().getString("description");

        Fragment mainLinkFragment = new MainLinkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestLink", requestLink);
        bundle.putString("description", description);
        mainLinkFragment.setArguments(bundle);

        // The card fragment is placed in the emptyFrame container by its view ID, using the
        // activity stored in onAttach.
        FragmentNavigator.replaceFragment(activity, 1, binding.emptyFrame.getId(),
                mainLinkFragment, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);

        // A new empty list is made each time the view is created, and the adapter keeps a
        // reference to it.
        links = new ArrayList<>();
        adapter = new LinkAdapter(links, context);
        binding.recyclerView.setAdapter(adapter);

        int orientation = DividerItemDecoration.VERTICAL;
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context, orientation);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        binding.recyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(context, new LinkItemClickListener(this)));

        // The observers are bound to the view's lifecycle, so they stop when the view is destroyed
        // and are not stacked up when it is recreated.
        LifecycleOwner owner = getViewLifecycleOwner();
        viewModel.errorMessage.observe(owner, new LiveDataObserver(this));
        viewModel.progressMessage.observe(owner, new ActivityStateObserver(this));
        viewModel.links.observe(owner, new ViewChangeObserver(this));

        viewModel.loadLinks();
        // Each swipe issues a new request through the same method reference as the initial load.
        binding.refreshLayout.setOnRefreshListener(viewModel::loadLinks);

        Intent generateLink = new Intent(context, GenerateLinkActivity.class);
        generateLink.putExtras(getArguments());
        binding.addButton.setOnClickListener(
                new ClickDispatcher(this, generateLink));
    }
}
