/*
 * Loads data for a workspace screen and publishes it through two LiveData holders. loadCollections
 * chains three collect requests in sequence: products, then brand collections, then designs. Each
 * answer adds one UserCollection, of type 0, 1 or 2, to a list shared by the lambdas, and the list
 * is emitted once the design request answers. loadDesign asks for the latest design and, on any
 * error, falls back to the first of the user's own designs, or posts null when there are none.
 * Observers read results through getCollections and getDesign.
 */
package com.telbenex.android.ui.workspace.collection;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.CollectApi;
import com.telbenex.android.api.DesignApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.Design;
import com.telbenex.android.common.entity.design.Design2;
import com.telbenex.android.common.entity.design.DesignCompat;
import com.telbenex.android.common.entity.design.DesignWrapper;
import com.telbenex.android.common.entity.design.Project;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.entity.workspace.UserCollection;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

public class WorkspaceCollectionViewModel extends BaseViewModel {

    /**
     * Holds the summary list built by loadCollections, in product, brand, design order.
     */
    private MutableLiveData<List<UserCollection>> collectionsLiveData;

    /**
     * Holds the design found by loadDesign; it is set to null when the fallback search finds no
     * design.
     */
    private MutableLiveData<DesignCompat> designLiveData;

    public WorkspaceCollectionViewModel() {
        this.collectionsLiveData = new MutableLiveData<>();

        this.designLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<List<UserCollection>> getCollections() {
        return collectionsLiveData;
    }

    public MutableLiveData<DesignCompat> getDesign() {
        return designLiveData;
    }

    public void loadCollections() {
        // A fresh list is made for each call. The stages below append to it in turn, and the final
        // map emits this same list object.
        List<UserCollection> userCollections = new ArrayList<>();
        CollectApi api = ServiceProvider.getDefaultClient().create(CollectApi.class);
        // Each flatMap starts the next request only after the previous one emits. A failure in any
        // request stops the later stages, so the final map never emits a partial list.
        subscribe(api.listCollectedProducts(0, 10, "", "", "", "", "")
                .doOnNext(
                        (wrapper) -> addProductCover(userCollections, wrapper))

                .flatMap((wrapper) -> fetchProducts(api, wrapper))

                .doOnNext(
                        (wrapper) -> addBrandCover(userCollections, wrapper))

                .flatMap((wrapper) -> fetchBrands(api, wrapper))

                        .doOnNext((wrapper) ->
                                addDesignCover(userCollections, wrapper))

                        .map((listWrapper) ->
                                passThroughList(userCollections, listWrapper)),

                        new ErrorHandlingObserver<List<UserCollection>>() {
                            @Override
                            public void onSuccess(List<UserCollection> loaded) {
                                collectionsLiveData.setValue(loaded);
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
    }

    /**
     * Takes the cover from the first product item: type 1 reads the ItemShape cover, type 2 reads
     * the SKU cover of a ProductShape, and any other type or an empty list leaves the cover empty.
     * The type-0 entry is added even then, with wrapper.getTotal() as its third argument, e.g. an
     * empty page with total 0 still yields (0, "", 0).
     */
    private static void addProductCover(List<UserCollection> collections, SearchListWrapper wrapper) throws Exception {
        String cover = "";
        if (!ListUtils.isEmpty(wrapper.getList())) {
            ProductListItem firstItem = (ProductListItem) wrapper.getList().get(0);
            if (firstItem.getType() == 1) {
                ItemShape itemShape = (ItemShape) firstItem.getValue();
                if (itemShape != null) {
                    cover = itemShape.getCoverImg();
                }
            } else if (firstItem.getType() == 2) {
                ProductShape productShape = (ProductShape) firstItem.getValue();
                if (productShape != null) {
                    cover = productShape.getSku().getCoverImg();
                }
            }
        }
        collections.add(new UserCollection(0, cover, wrapper.getTotal()));
    }

    /**
     * Ignores the product page and requests brand collections, whose result feeds addBrandCover.
     */
    private static Publisher<? extends ListWrapper> fetchProducts(CollectApi api, SearchListWrapper wrapper) throws Exception {
        return api.listBrandCollections(0, 10);
    }

    /**
     * Uses the first brand's logo as the cover, or an empty string when the list is empty or its
     * first entry is null; the type-1 entry is added in every case.
     */
    private static void addBrandCover(List<UserCollection> collections, ListWrapper wrapper) throws Exception {
        String cover = "";
        if (!ListUtils.isEmpty(wrapper.getList())) {
            BrandContainer brandContainer = (BrandContainer) wrapper.getList().get(0);
            if (brandContainer != null) {
                cover = brandContainer.getLogo();
            }
        }
        collections.add(new UserCollection(1, cover, wrapper.getTotal()));
    }

    /**
     * Ignores the brand page and requests collected designs, whose result feeds addDesignCover.
     */
    private static Publisher<? extends ListWrapper> fetchBrands(CollectApi api, ListWrapper wrapper) throws Exception {
        return api.listCollectedDesigns(0, 10);
    }

    /**
     * Converts the first design wrapper and takes a Board's thumbnail; any other design is read as
     * a Project and its cover is taken. An empty list or a null first entry leaves the cover
     * empty.
     */
    private static void addDesignCover(List<UserCollection> collections, ListWrapper wrapper) throws Exception {
        String cover = "";
        if (!ListUtils.isEmpty(wrapper.getList())) {
            DesignWrapper designWrapper = (DesignWrapper) wrapper.getList().get(0);
            if (designWrapper != null) {
                Design design = designWrapper.convertToDesign();
                cover = design instanceof Board ?
                        ((Board) design).getThumbnail() : ((Project) design).getCover();
            }
        }
        collections.add(new UserCollection(2, cover, wrapper.getTotal()));
    }

    // Emits the collections gathered by the preceding steps once all requests have completed.
    private static List<UserCollection> passThroughList(List<UserCollection> collections, ListWrapper wrapper) throws Exception {
        return collections;
    }

    /**
     * Tries the latest design first. onErrorResumeNext swaps in loadDesignCompat on any failure,
     * so the observer handles either source the same way.
     */
    public void loadDesign() {
        DesignApi designApi = ServiceProvider.getDefaultClient().create(DesignApi.class);

        subscribe(designApi.getLatestDesign()
                .map(
                        (design) -> asDesignCompat(design)
                )
                .onErrorResumeNext(
                        (Throwable err) -> loadDesignCompat(designApi)
                ),
                new ErrorHandlingObserver<DesignCompat>() {

                    @Override
                    public void onSuccess(DesignCompat design) {
                        designLiveData.setValue(design);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Design2 is already a DesignCompat, so this map only widens the element type to match the
     * fallback stream.
     */
    private static DesignCompat asDesignCompat(Design2 design) throws Exception {
        return design;
    }

    /**
     * Fallback path: searches the user's designs, converts them and emits only the first. An empty
     * result emits nothing and posts null instead; postValue works from whatever thread runs the
     * stream.
     */
    private Flowable<DesignCompat> loadDesignCompat(DesignApi designApi) {
        return designApi.searchMyDesigns(0, 10, "", "")
                .map(
                        (listWrapper) -> convertDesigns(listWrapper)
                )
                .doOnNext(
                        (listWrapper) -> {
                            // No design: null, which the stream cannot carry, shows the placeholder.
                            if (ListUtils.isEmpty(listWrapper.getList())) {
                                designLiveData.postValue(null);
                            }
                        }
                )
                .filter(
                        (listWrapper) -> !ListUtils.isEmpty(listWrapper.getList())
                )
                .map(
                        (listWrapper) -> firstDesign(listWrapper)
                );
    }

    /**
     * Copies the paging fields unchanged and converts each non-null DesignWrapper, stamping the
     * current session user as owner. Null entries are dropped, so three wrappers with one null
     * give two designs while the total is still copied from the source.
     */
    private static ListWrapper convertDesigns(ListWrapper source) throws Exception {
        ListWrapper target = new ListWrapper();

        target.setLimit(source.getLimit());
        target.setOffset(source.getOffset());
        target.setTotal(source.getTotal());
        target.setTotalCount(source.getTotalCount());

        List list = new ArrayList();
        for (DesignWrapper wrapper : (List<DesignWrapper>) source.getList()) {
            if (wrapper != null) {
                Design design = wrapper.convertToDesign();
                design.setOwner(UserSession2.getInstance().getUser());
                list.add(design);
            }
        }
        target.setList(list);
        return target;
    }

    /**
     * Returns the first element as a DesignCompat. The null branch is not reached from
     * loadDesignCompat, because its filter has already removed empty lists.
     */
    private static DesignCompat firstDesign(ListWrapper listWrapper) throws Exception {
        DesignCompat design = null;
        if (!ListUtils.isEmpty(listWrapper.getList())) {
            design = (DesignCompat) listWrapper.getList().get(0);
        }
        return design;
    }
}
