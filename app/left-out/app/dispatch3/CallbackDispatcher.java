// Parts of src/main/java/app/dispatch3/CallbackDispatcher.java left out of the build: Glide model-loader internals (loader factory, model loader factory, local-Uri fetcher factory), material AppBarLayout and coordinatorlayout CoordinatorLayout window-inset internals, and library listener/controller parts with no public API (kinds 0x4, 0x8, 0xe, 0xf, 0x11, 0x14 and the other insets/loader kinds; no app code constructs them). Kept verbatim; not compiled.

// imports the left-out parts used
import loading.FetcherHolder;
import account.ProviderKey;
import options.FetcherFactory;
import loaders.LoaderWrapper;
import app.tasks3.CallbackTaskDelegate;
import app.tasks3.LoaderFactory;
import app.tasks3.ResourceTask;
import app.tasks3.RetryTask;
import app.tasks3.TaskContext;
import app.tasks3.TaskDelegate;
import app.tasks3.TaskDelegateFactory;
import app.tasks3.TaskPool;
import app.tasks3.TaskPriority;
import lists.ListViewModel;
import callbacks.ResourceCallback;
import source.ModelSource;
import progress.ProgressController;
import text.TextViewBinder;
import model.DispatchLoader;
import coordinator.ChildParams;
import androidx.core.view.i2_2;
import androidx.core.view.w0_2;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;

// class header: the interfaces these parts implemented
ResourceCallback, OnApplyWindowInsetsListener, LoaderFactory, FetcherFactory, TaskDelegateFactory

// constructor CallbackDispatcher(int), kinds 0xe and 0x14 (targets of the Glide loader factory kinds)
            case 0xe:
                this.target = new TaskPool(0x7);
                break;
            case 0x14:
                this.target = new DispatchAdapter(0x16);
                break;

// constructor CallbackDispatcher(TextView), kind 0x8
    // Constructor with TextView (kind 0x8)
    public CallbackDispatcher(TextView view) {
        this.kind = 0x8;
        this.target = new TextViewBinder(view);
    }

// markDone (ResourceCallback)
    @Override
    public void markDone() {
        Object view = this.target;

        ListViewModel viewModel = (ListViewModel) view;
        viewModel.done = true;

        ListViewModel.refresh(viewModel);
    }

// create (LoaderFactory)
    @Override
    public Object create() {
        FetcherHolder holder = (FetcherHolder) this.target;
        ModelSource modelSource = (ModelSource) holder.source;

        ProviderKey providerKey = (ProviderKey) holder.key;

        return new LoaderWrapper(modelSource, providerKey);
    }

// createDelegate (TaskDelegateFactory: Glide model loader factory, kinds 0xe, 0xf, 0x11, default)
    @Override
    public TaskDelegate createDelegate(TaskContext taskContext) {
        Object result;

        switch (this.kind) {
            case 0xe:
                result = new RetryTask((TaskPool) this.target, 0x1);
                break;

            case 0xf:
                result = new ResourceTask((Resources) this.target, TaskPriority.DEFAULT);
                break;

            case 0x11:
                result = new CallbackTaskDelegate(this);
                break;

            default:
                result = new DispatchLoader((DispatchAdapter) this.target);
                break;
        }

        return (TaskDelegate) result;
    }

// onProgressChanged, onItemsChanged (ResourceCallback); buildFetcher (FetcherFactory: Glide UriLoader local-Uri fetcher factory, kind 0x11)
    @Override
    public void onProgressChanged(int progress, float offset) {
        // no-op
    }

    @Override
    public void onItemsChanged(List list) {
        // no-op
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher buildFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.n_2(0x1, uri, (ContentResolver) this.target);
    }

// onApplyWindowInsets (OnApplyWindowInsetsListener: material AppBarLayout, default kind; coordinatorlayout CoordinatorLayout, kind 0x4)
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            default:
                // The stored insets are null unless the layout fits system windows. The layout
                // draws only when G is set and the top inset is positive.
                AppBarLayout layout = (AppBarLayout) this.target;
                WeakHashMap viewPropertyHelper = w0_2.a;

                WindowInsetsCompat result = null;

                if (layout.getFitsSystemWindows()) {
                    result = insets;
                }

                if (!Objects.equals(layout.r, result)) {
                    layout.r = result;

                    boolean shouldDraw =
                            (layout.G != null && layout.getTopInset() > 0);

                    layout.setWillNotDraw(!shouldDraw);

                    layout.requestLayout();
                }
                break;

            // z records whether the top system window inset is positive. Drawing is skipped only when z is false
            // and there is no background.
            case 0x4:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                i2_2 currentInsetsState = insets.a;

                // If insets changed
                if (!Objects.equals(coordinatorLayout.y, insets)) {

                    coordinatorLayout.y = insets;
                    coordinatorLayout.z = insets.getSystemWindowInsetTop() > 0;

                    // setWillNotDraw if no insets AND no background
                    coordinatorLayout.setWillNotDraw(
                            !coordinatorLayout.z && coordinatorLayout.getBackground() == null
                    );

                    if (!currentInsetsState.o()) {

                        int childCount = coordinatorLayout.getChildCount();

                        for (int i = 0; i < childCount; i++) {
                            View child = coordinatorLayout.getChildAt(i);
                            WeakHashMap viewMap = w0_2.a;

                            if (!child.getFitsSystemWindows()) continue;

                            ChildParams lp = (ChildParams) child.getLayoutParams();

                            if (lp.behavior != null) {
                                if (currentInsetsState.o()) {
                                    break;
                                }
                            }
                        }
                    }

                    // Request layout again
                    coordinatorLayout.requestLayout();
                }
                break;
        }

        return insets;
    }

// hideAndNotify (progress controller target)
    /**
     * The view is hidden only when it is attached to a parent. The controller is reset to state 0
     * either way.
     */
    public void hideAndNotify(View view) {
        // Hide view if it has a parent
        if (view.getParent() != null) {
            view.setVisibility(0x8); // View.GONE (8)
        }

        ProgressController controller = (ProgressController) this.target;
        controller.setState(0);
    }
