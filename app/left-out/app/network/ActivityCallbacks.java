// Parts of src/main/java/app/network/ActivityCallbacks.java left out of the build: Play services datatransport
// (transport-runtime's Dagger-generated providers: CreationContextFactory from the application context and the
// wall and uptime clocks, and the factory reading seven component providers) internals with no public API
// (members create and get of the supplier interface the class header no longer names; no app code builds an
// ActivityCallbacks on these targets). Kept verbatim; not compiled.

// imports that only served the parts below
import android.content.Context;
import app.auth.TokenRefresher;
import app.catalog.ProductInfo;
import app.common.Provider;
import app.data.Repository;
import app.data.RequestFactory;
import app.factory.RequestSource;
import app.source.DataSource;
import app.support.base.AppointmentFiltersConfig;
import app.support.base.BaseComponent;
import account.AccountInfo;

// create()
    @Override
    public Object create() {
        
        RequestSource requestSource = (RequestSource)this.target;
        return new RequestFactory((DataSource)requestSource.dataSource, (DataSource)requestSource.secondDataSource, (DataSource)requestSource.thirdDataSource, (DataSource)requestSource.fourthDataSource, (Repository)requestSource.repository, (Repository)requestSource.secondRepository, (AccountInfo) requestSource.accountInfo);
    }

// get()
    @Override
    public Object get() {
        return new TokenRefresher((Context)((BaseComponent)this.target).context, new Provider(28), new ProductInfo(27), 1);
    }
