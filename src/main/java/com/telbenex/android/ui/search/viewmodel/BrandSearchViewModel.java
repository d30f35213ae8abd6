/*
 * Runs a keyword brand search and publishes the result as LiveData for the view. searchBrands asks
 * SearchApi for 20 brands starting at start. On the reactive stream it maps the response into a
 * new SearchListWrapper of BrandContainer. The observer then posts that wrapper to brandResults
 * and sets finished to true from onFinish. Results and the finished flag are separate streams, so
 * a view that needs both must observe both.
 */
package com.telbenex.android.ui.search.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.api.SearchApi;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.BrandTag;
import com.telbenex.android.common.entity.brand.SearchBrand;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class BrandSearchViewModel extends BaseViewModel {

    /**
     * Created lazily by getBrandResults. handleSuccess writes this field directly, so
     * getBrandResults must be called before a search response arrives for the result to be
     * delivered.
     */
    private MutableLiveData<SearchListWrapper<BrandContainer>> brandResults;

    public MutableLiveData<SearchListWrapper<BrandContainer>> getBrandResults() {
        if (brandResults == null) {
            brandResults = new MutableLiveData<>();
        }
        return brandResults;
    }

    private MutableLiveData<Boolean> finished = new MutableLiveData<>();

    public MutableLiveData<Boolean> getFinished() {
        return finished;
    }

    private MutableLiveData<BrandTag> brandTag = new MutableLiveData<>();

    public void searchBrands(String keyword, int start) {
        SearchApi searchApi = ServiceProvider.getDefaultClient().create(SearchApi.class);
        // The request asks for 20 rows from start, so the next page starts at start plus 20: start
        // 0 fetches rows 0 to 19 and start 20 fetches rows 20 to 39. The map step runs before
        // handleSuccess, so the observer only ever receives converted BrandContainer items.
        subscribe(searchApi.searchBrands(keyword, start, 20, 0).map(srcWrapper -> {
                List<BrandContainer> brands = new ArrayList<>();
                BrandContainer brand;
                // The source list is read as plain Objects, so each entry is cast to SearchBrand;
                // an entry of another type would throw ClassCastException inside the map step.
                for (Object srcBrand : srcWrapper.getList()) {
                    brand = new BrandContainer();
                    brand.setId(((SearchBrand) srcBrand).getId());
                    brand.setLogo(((SearchBrand) srcBrand).getLogo());
                    brand.setZhName(((SearchBrand) srcBrand).getZhName());
                    brand.setEnName(((SearchBrand) srcBrand).getEnName());
                    brand.setItemCount(((SearchBrand) srcBrand).getItemNum());
                    brand.setCountries(((SearchBrand) srcBrand).getCountries());
                    brand.setCollect(((SearchBrand) srcBrand).getCollect());
                    brand.setFaceItems(((SearchBrand) srcBrand).getFaceItems());
                    brand.setItemCount(((SearchBrand) srcBrand).getItemNum());
                    brand.setStoreCount(((SearchBrand) srcBrand).getStoreNum());
                    brand.setOpenDpProduct(((SearchBrand) srcBrand).isOpenDpProduct());
                    brand.setHasTbkProduct(((SearchBrand) srcBrand).isHasTbkProduct());
                    brand.setHasJdProduct(((SearchBrand) srcBrand).isHasJdProduct());
                    brand.setCoop(((SearchBrand) srcBrand).getCoop());
                    brands.add(brand);
                }
                // Only the list is replaced. Filter, key, tokens and paging fields are copied
                // unchanged, so the view can page and show totals exactly as the server reported
                // them.
                SearchListWrapper<BrandContainer> productListWrapper = new SearchListWrapper<>();
                productListWrapper.setFilter(srcWrapper.getFilter());
                productListWrapper.setList(brands);
                productListWrapper.setKey(srcWrapper.getKey());
                productListWrapper.setTokens(srcWrapper.getTokens());
                productListWrapper.setOffset(srcWrapper.getOffset());
                productListWrapper.setLimit(srcWrapper.getLimit());
                productListWrapper.setTotal(srcWrapper.getTotal());
                productListWrapper.setTotalCount(srcWrapper.getTotalCount());
                return productListWrapper;
        }), new ErrorHandlingObserver<SearchListWrapper<BrandContainer>>() {
            @Override
            public void onFinish() {
                finished.setValue(true);
            }

            @Override
            public void handleSuccess(SearchListWrapper<BrandContainer> resp) {
                brandResults.setValue(resp);
            }
        });
    }

}
