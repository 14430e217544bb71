// Parts of src/main/java/app/tasks/MultiModeWebViewClient.java left out of the build: AppCompat internals with no public API (onReceivedSslError mode 3: AlertDialog.Builder's constructor inlined, with the package-private AlertDialog.resolveDialogTheme; replaced by the public new AlertDialog.Builder(context)). Kept verbatim; not compiled.
package app.tasks;

    // onReceivedSslError(), mode 3: inlined AlertDialog.Builder(context) constructor
                int attrForTheme = j.h_2.e(activityWebView, 0);
                LayoutInflater layoutInflater = (LayoutInflater) new ContextThemeWrapper(activityWebView, j.h_2.e(activityWebView, attrForTheme)).getSystemService("layout_inflater");
