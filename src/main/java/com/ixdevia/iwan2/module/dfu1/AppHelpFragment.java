/*
 * Dialog fragment that shows a help message from a string resource, optionally followed by the
 * app's version name, with an OK button. The factory methods put the text resource id and the
 * version flag into the arguments bundle, and onCreateDialog reads them back, so the values come
 * from the arguments rather than from fields. If the package lookup fails, the plain help text is
 * shown.
 */
package com.ixdevia.iwan2.module.dfu1;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.ixdevia.iwan2.R;

public class AppHelpFragment extends DialogFragment {
	private static final String ARG_TEXT = "ARG_TEXT";
	private static final String ARG_VERSION = "ARG_VERSION";

	public static AppHelpFragment getInstance(final int textId, final boolean includeVersion) {
		final AppHelpFragment fragment = new AppHelpFragment();

		final Bundle args = new Bundle();
		args.putInt(ARG_TEXT, textId);
		args.putBoolean(ARG_VERSION, includeVersion);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Same result as getInstance(textId, false).
	 */
	public static AppHelpFragment getInstance(final int textId) {
		final AppHelpFragment fragment = new AppHelpFragment();

		final Bundle args = new Bundle();
		args.putInt(ARG_TEXT, textId);
		args.putBoolean(ARG_VERSION, false);
		fragment.setArguments(args);

		return fragment;
	}

    @NonNull
    @Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		final Bundle args = getArguments();
		final StringBuilder builder = new StringBuilder(getString(args.getInt(ARG_TEXT)));
		if (args.getBoolean(ARG_VERSION)) {
			try {
				final PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
				// Formats the version name into the version resource string and appends it
				// directly after the help text.
				builder.append(getString(R.string.dfu_help_version_description_v, info.versionName));
			} catch (final PackageManager.NameNotFoundException e) {
				// do nothing
			}
		}

		// The positive button has no listener, so pressing it only dismisses the dialog.
		return new android.app.AlertDialog.Builder(getActivity())
				.setTitle(R.string.dfu_help_title)
				.setMessage(builder)
				.setPositiveButton(R.string.dfu_ok, null)
				.create();
	}
}
