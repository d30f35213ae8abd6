/*
 * Loads and creates folders through FolderApi and publishes the results into LiveData held by the
 * view model. Each of the three public request methods carries LoginRequired and goes through a
 * matching advice method. The advice checks the annotation and login state, then either subscribes
 * or shows the login guide. Responses arrive in small observer classes that write into the folder,
 * designFolders or folders field. folder and designFolders are created lazily by their getters,
 * and getDesignFolders also starts a new design folder request on every call.
 */
package com.telbenex.android.ui.collection.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.api.FolderApi;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.folder.Collection;
import com.telbenex.android.common.entity.folder.Folder;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.aspect.AspectHolder;
import com.telbenex.android.base.ui.mvvm.viewmodel.BaseViewModel;
import com.telbenex.android.common.annotation.LoginRequired;

import io.reactivex.Flowable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.reactivestreams.Publisher;

import java.util.List;
import java.util.concurrent.TimeUnit;
import com.telbenex.android.common.rx.ErrorHandlingObserver;

public class FolderViewModel extends BaseViewModel {
    /**
     * These describe the three login-gated methods; initPointcuts fills them once from the static
     * initializer.
     */
    private static JoinPoint.StaticPart myItemFoldersStaticPart;
    private static JoinPoint.StaticPart createItemFolderStaticPart;
    private static JoinPoint.StaticPart getDesignFolderStaticPart;

    /**
     * CreatedFolderObserver writes this; getFolder creates it lazily.
     */
    MutableLiveData<Folder> folder;
    /**
     * DesignFoldersObserver writes the whole wrapper here; getDesignFolders creates it lazily.
     */
    MutableLiveData<ListWrapper<Collection>> designFolders;
    /**
     * FoldersObserver writes the result of myItemFolders here.
     */
    MutableLiveData<List<Folder>> folders;

    private static void initPointcuts() {
        Factory factory = new Factory("FolderViewModel.java", FolderViewModel.class);
        myItemFoldersStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "myItemFolders", "com.telbenex.android.ui.collection" +
                ".viewmodel.FolderViewModel", "", "", "", "void"), 78);
        createItemFolderStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createItemFolder", "com.telbenex.android.ui.collection" +
                ".viewmodel.FolderViewModel", "java.lang.String", "name", "", "void"), 96);
        getDesignFolderStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDesignFolder", "com.telbenex.android.ui.collection" +
                ".viewmodel.FolderViewModel", "", "", "", "void"), 112);
    }

    static {
        initPointcuts();
    }

    private static final void createItemFolderBody(FolderViewModel folderViewModel, String folderName, JoinPoint joinPoint) {
        // folderName is sent as given, and the created Folder comes back through
        // CreatedFolderObserver.
        folderViewModel.subscribe(ServiceProvider.getDefaultClient().create(FolderApi.class).createFolder(folderName), new CreatedFolderObserver(folderViewModel));
    }

    // Runs the body only for a logged-in user, otherwise hands over to the app
    private static final Object createItemFolderAdvice(FolderViewModel folderViewModel, String folderName, JoinPoint joinPoint, AspectHolder aspectHolder, ProceedingJoinPoint proceedingJoinPoint) {
        // If the method lacks LoginRequired, the advice does nothing and returns null; a
        // logged-out user gets the login guide and no request.
        if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginRequired.class) != null) {
            if (UserSession2.getInstance().isLoggedIn()) {
                createItemFolderBody(folderViewModel, folderName, proceedingJoinPoint);
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    @LoginRequired
    public void createItemFolder(String folderName) {
        JoinPoint joinPoint = Factory.makeJP(createItemFolderStaticPart, this, this, folderName);
        // Calling the advice directly means the login check runs on every call, before any request
        // is built.
        createItemFolderAdvice(this, folderName, joinPoint, AspectHolder.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void getDesignFolderBody(FolderViewModel folderViewModel, JoinPoint joinPoint) {
        // retryWhen subscribes to listProjects again each time the publisher returned by
        // applyTimeout emits.
        folderViewModel.subscribe(ServiceProvider.getDefaultClient().create(FolderApi.class).listProjects().retryWhen(flowable -> applyTimeout(flowable)), new DesignFoldersObserver(folderViewModel));
    }

    private static final Object getDesignFolderAdvice(FolderViewModel folderViewModel, JoinPoint joinPoint, AspectHolder aspectHolder, ProceedingJoinPoint proceedingJoinPoint) {
        if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginRequired.class) != null) {
            if (UserSession2.getInstance().isLoggedIn()) {
                getDesignFolderBody(folderViewModel, proceedingJoinPoint);
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    /**
     * Returns a Flowable that ticks every 4 seconds; the flowable parameter is not read.
     */
    private static Publisher applyTimeout(Flowable flowable) throws Exception {
        return Flowable.interval(4L, TimeUnit.SECONDS);
    }

    @LoginRequired
    public void getDesignFolder() {
        JoinPoint joinPoint = Factory.makeJP(getDesignFolderStaticPart, this, this);
        getDesignFolderAdvice(this, joinPoint, AspectHolder.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * onBackpressureLatest keeps only the newest listing when downstream cannot keep up, dropping
     * older ones.
     */
    private static final void myItemFoldersBody(FolderViewModel folderViewModel, JoinPoint joinPoint) {
        // The result goes through FoldersObserver, which publishes only the inner list into
        // folders.
        folderViewModel.subscribe(ServiceProvider.getDefaultClient().create(FolderApi.class).listFolders().onBackpressureLatest(), new FoldersObserver(folderViewModel));
    }

    private static final Object myItemFoldersAdvice(FolderViewModel folderViewModel, JoinPoint joinPoint, AspectHolder aspectHolder, ProceedingJoinPoint proceedingJoinPoint) {
        if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(LoginRequired.class) != null) {
            if (UserSession2.getInstance().isLoggedIn()) {
                myItemFoldersBody(folderViewModel, proceedingJoinPoint);
            } else {
                TelbenexApp.getInstance().showLoginGuide();
            }
        }
        return null;
    }

    @LoginRequired
    public void myItemFolders() {
        JoinPoint joinPoint = Factory.makeJP(myItemFoldersStaticPart, this, this);
        myItemFoldersAdvice(this, joinPoint, AspectHolder.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Creates the LiveData on first call. CreatedFolderObserver writes into this field, so
     * getFolder has to have run before a createItemFolder response arrives.
     */
    public MutableLiveData<Folder> getFolder() {
        if (this.folder == null) {
            this.folder = new MutableLiveData<>();
        }
        return this.folder;
    }

    /**
     * Besides creating the LiveData lazily, every call starts a new login-gated listProjects
     * request, so calling it twice sends two requests.
     */
    public MutableLiveData<ListWrapper<Collection>> getDesignFolders() {
        if (this.designFolders == null) {
            this.designFolders = new MutableLiveData<>();
        }
        // The field is set before the request starts, so on this path DesignFoldersObserver has a
        // LiveData to write into.
        getDesignFolder();
        return this.designFolders;
    }

    /**
     * Declared with the raw ErrorHandlingObserver type, so onSuccess receives Object and casts it
     * to ListWrapper before use.
     */
    static class FoldersObserver extends ErrorHandlingObserver {
        final FolderViewModel viewModel;

        FoldersObserver(FolderViewModel folderViewModel) {
            this.viewModel = folderViewModel;
        }

        @Override
        public void onSuccess(Object obj) {
            onFoldersLoaded((ListWrapper) obj);
        }

        public void onFoldersLoaded(ListWrapper<Folder> listWrapper) {
            // LiveData.setValue is only valid on the main thread, so this depends on subscribe
            // delivering responses there.
            this.viewModel.folders.setValue(listWrapper.getList());
        }

        @Override
        public void onFinish() {
        }
    }

    static class CreatedFolderObserver extends ErrorHandlingObserver {
        final FolderViewModel viewModel;

        CreatedFolderObserver(FolderViewModel folderViewModel) {
            this.viewModel = folderViewModel;
        }

        @Override
        public void onSuccess(Object obj) {
            // The response object is cast straight to Folder with no type check.
            onFolderLoaded((Folder) obj);
        }

        public void onFolderLoaded(Folder folder) {
            this.viewModel.folder.setValue(folder);
        }

        @Override
        public void onFinish() {
        }
    }

    static class DesignFoldersObserver extends ErrorHandlingObserver {
        final FolderViewModel viewModel;

        DesignFoldersObserver(FolderViewModel folderViewModel) {
            this.viewModel = folderViewModel;
        }

        @Override
        public void onSuccess(Object obj) {
            onDesignFoldersLoaded((ListWrapper) obj);
        }

        public void onDesignFoldersLoaded(ListWrapper<Collection> listWrapper) {
            // The whole wrapper is published, where FoldersObserver publishes only the inner list.
            this.viewModel.designFolders.setValue(listWrapper);
        }

        @Override
        public void onFinish() {
        }
    }
}
