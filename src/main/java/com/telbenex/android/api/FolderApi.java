/*
 * Lists the user's item folders, creates a folder from a name, and lists design project
 * collections, all through Retrofit POSTs. The new Folder comes back in the create reply, and each
 * call returns an RxJava Flowable.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.folder.Collection;
import com.telbenex.android.common.entity.folder.Folder;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FolderApi {

    /**
     * 获取用户收藏夹列表
     */
    @POST("item/folder/list")
    io.reactivex.Flowable<ListWrapper<Folder>> listFolders();


    @FormUrlEncoded
    @POST("item/folder/create")
    io.reactivex.Flowable<Folder> createFolder(@Field("name") String folderName);

    /**
     * 获取方案收藏夹
     */
    @POST("design/project/list")
    io.reactivex.Flowable<ListWrapper<Collection>> listProjects();


}
