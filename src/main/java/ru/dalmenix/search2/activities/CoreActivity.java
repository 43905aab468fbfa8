/*
 * Base activity that hosts subclass content inside a shared frame with a progress overlay and a
 * no-connection banner. It sends server commands through CoreTaborClient only while resumed.
 * Commands requested while paused are queued and replayed in onResume, and blocking requests show
 * the overlay until their callback fires. onPause unregisters this activity from the client and
 * from connectivity changes; onResume re-registers the connectivity listener and refreshes the
 * banner. It also passes touch and configuration events to registered listeners and wraps the
 * runtime permission flow.
 */
package ru.dalmenix.search2.activities;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import app.ui4.EdgeToEdgeActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.adapters.TaborCommandRequester;
import ru.dalmenix.search2.client.ConnectivityService;
import ru.dalmenix.search2.client.CoreTaborClient;
import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.CredentialsData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.SharedDataService;
import ru.dalmenix.search2.widgets.PopWidget;

public abstract class CoreActivity extends EdgeToEdgeActivity implements TaborCommandRequester
{
	private final SharedDataService sharedDataService = ServiceLocator.getService(SharedDataService.class);
	private final ConnectivityService connectivityService = ServiceLocator.getService(ConnectivityService.class);
	private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);
	private final CoreTaborClient taborClient = ServiceLocator.getService(CoreTaborClient.class);

	private FrameLayout contentFrame;
	private View progressFrame;

	/**
	 * Sets, so adding the same listener twice has no effect, and iteration order is unspecified.
	 */
	private final Set<OnConfigurationChangedListener> onConfigurationChangedListenerSet = new HashSet<>();
	private final Set<DispatchTouchEventListener> dispatchTouchEventListenerSet = new HashSet<>();

	/**
	 * Holds commands requested while not resumed; onResume replays them and then clears the list.
	 */
	private final ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
	protected boolean isResumed =false;

	/**
	 * Refreshes the banner on every change, and calls the onRestartInternetConnection hook only
	 * when the state is true.
	 */
	private ConnectivityService.OnStateChangeListener ConnectionStateListener = (connectionState) ->
	{
		refreshConnectionStateUi();
		if(connectionState)
			onRestartInternetConnection();
	};

	/**
	 * The banner is visible exactly when no network connection is available.
	 */
	private void refreshConnectionStateUi()
	{
		((PopWidget)findViewById(R.id.noInternetConnectionView)).setVisible(!connectivityService.isNetworkConnectionAvailable());
	}

	public void addDispatchTouchEventListener(DispatchTouchEventListener listener)
	{
		dispatchTouchEventListenerSet.add(listener);
	}

	public void addOnConfigurationChangedListener(OnConfigurationChangedListener listener)
	{
		onConfigurationChangedListenerSet.add(listener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// The first listener returning true consumes the event and the window never sees it;
		// otherwise normal dispatch continues.
		for(DispatchTouchEventListener listener : dispatchTouchEventListenerSet)
			if(listener.dispatchTouchEvent(ev))
				return true;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void finalize() throws Throwable
	{
		super.finalize();
		Log.d("Finalize", getClass().getSimpleName());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		for(OnConfigurationChangedListener listener : onConfigurationChangedListenerSet)
			listener.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// super.setContentView installs the core layout, because this class overrides
		// setContentView to fill the content frame. Subclasses must call super.onCreate before
		// their own setContentView, or contentFrame is still null.
		super.setContentView(R.layout.core_activity);
		contentFrame = findViewById(R.id.core_content_frame);

		progressFrame = findViewById(R.id.core_progress);
		// The overlay starts hidden and is shown only by BlockCallback or
		// setProgressFrameVisibility.
		progressFrame.setVisibility(View.GONE);
	}

	public void onFragmentChanged(CoreFragment fragment)
	{

	}

	@Override
	public void onPause()
	{
		super.onPause();
		// With isResumed false, any new command waits in pendingRequests until the next onResume.
		isResumed = false;
		taborClient.unregisterCallbacks(this);
		connectivityService.unregisterListener(ConnectionStateListener);
	}

	/**
	 * Asks for the permission; one already granted goes straight to onGrantedPermission.
	 */
	protected void grantPermission(String permissionName, int requestCode)
	{
		// When the permission is already held, the result handler is called directly with a
		// granted result, so subclasses handle both paths in onGrantedPermission.
		if (ContextCompat.checkSelfPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED)
			ActivityCompat.requestPermissions(this, new String[]{permissionName}, requestCode);
		else
			onRequestPermissionsResult(requestCode, new String[]{permissionName}, new int[]{PackageManager.PERMISSION_GRANTED});
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first permission and its result are checked; an empty result array, as on an
		// interrupted request, is ignored.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			onGrantedPermission(permissions[0], requestCode);
	}

	protected void onGrantedPermission(String permission, int requestCode)
	{

	}

	protected void onRestartInternetConnection()
	{

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Set before the replay loop so the replayed requestCommand calls go to the client instead
		// of being queued again into the list being iterated.
		isResumed = true;
		for (PendingRequest request : pendingRequests)
			requestCommand(request.command, request.blockScreen, request.callback);
		pendingRequests.clear();
		connectivityService.registerListener(ConnectionStateListener);
		refreshConnectionStateUi();
		// Hides an overlay left showing when the client reports no request for this activity.
		if (!taborClient.hasRequest(this))
			setProgressFrameVisibility(false);
	}

	public ProfileData ownerProfileData()
	{
		// Without stored credentials, an empty ProfileData is returned instead of null.
		CredentialsData userCredentials = sharedDataService.loadData(CredentialsData.class);
		if (userCredentials != null)
		{
			return profilesDao.loadProfile(userCredentials.userId);
		}
		else
		{
			return new ProfileData();
		}
	}

	/**
	 * Вызывае обратные вызовы только на активной активити, то есть, запоминает команду для вызова в нужный момент
	 */
	@Override
	public void requestCommand(TaborCommand command, CoreTaborClient.Callback callback)
	{
		requestCommand(command, false, callback);
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID)
	{
		// Replaces only the content frame, so the core layout's progress overlay and banner
		// remain.
		contentFrame.removeAllViews();
		contentFrame.addView(getLayoutInflater().inflate(layoutResID, null));
	}

	protected void setContentViewWrappedScrollView(int contentViewResId)
	{
		// A ScrollView with fillViewport stretches the content to at least the viewport height and
		// still scrolls longer layouts.
		View rootView = getLayoutInflater().inflate(contentViewResId, null);
		ScrollView scrollView = new ScrollView(this);
		scrollView.setFillViewport(true);
		scrollView.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(scrollView);
	}

	protected void setFragment(@IdRes int containerViewId, Fragment fragment, String fragmentTag,
		Bundle savedInstanceState)
	{
		// On recreation the fragment manager restores the earlier fragment itself, so the replace
		// runs only on first creation.
		if (savedInstanceState == null)
		{
			// During initial setup, plug in the fragment.
			getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment,
				fragmentTag).commit();
		}
	}

	public void setProgressFrameVisibility(boolean isVisible)
	{
		progressFrame.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Вызывае обратные вызовы только на активной активити, то есть, запоминает команду для вызова в нужный момент
	 */
	@Override
	public void requestCommand(TaborCommand command, boolean blockScreen, CoreTaborClient.Callback callback)
	{
		// While paused, the request and its blockScreen flag are stored and sent on the next
		// onResume, where blocking still applies.
		if (!isResumed)
			pendingRequests.add(new PendingRequest(command, blockScreen, callback));
		else
		{
			if (blockScreen)
				callback = new BlockCallback(callback);
			taborClient.request(this, command, callback);
		}
	}

	@Override
	public void setContentView(View view)
	{
		contentFrame.removeAllViews();
		contentFrame.addView(view);
	}

	/**
	 * Decorator that hides the overlay on either outcome before handing the result to the wrapped
	 * callback. With two blocking requests in flight, the first to finish hides the overlay for
	 * both.
	 */
	private class BlockCallback extends CoreTaborClient.BaseCallback
	{
		private final CoreTaborClient.Callback callback;

		public BlockCallback(CoreTaborClient.Callback callback)
		{
			this.callback = callback;
			progressFrame.setVisibility(View.VISIBLE);
		}

		@Override
		public void onFailure(TaborError error)
		{
			progressFrame.setVisibility(View.GONE);
			callback.onFailure(error);
		}

		@Override
		public void onSuccess()
		{
			progressFrame.setVisibility(View.GONE);
			callback.onSuccess();
		}
	}

	private static class PendingRequest
	{

		final TaborCommand command;
		final boolean blockScreen;
		final CoreTaborClient.Callback callback;

		PendingRequest(TaborCommand command, boolean blockScreen, CoreTaborClient.Callback callback)
		{
			this.command = command;
			this.blockScreen = blockScreen;
			this.callback = callback;
		}
	}
}
