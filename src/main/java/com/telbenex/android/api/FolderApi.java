package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.folder.Collection;
import com.telbenex.android.common.entity.folder.Folder;

import e.c.c_2;
import e.c.e_2;
import e.c.o;

public interface FolderApi {

    /**
     * 获取用户收藏夹列表
     */
    @o(a = "item/folder/list")
    io.b.f_2<ListWrapper<Folder>> listFolders();


    /**
     * Creates an item folder from its name and returns the new Folder. listFolders lists these
     * item folders, not the design projects from listProjects.
     */
    @e_2
    @o(a = "item/folder/create")
    io.b.f_2<Folder> createFolder(@c_2(a = "name") String folderName);

    /**
     * 获取方案收藏夹
     */
    @o(a = "design/project/list")
    io.b.f_2<ListWrapper<Collection>> listProjects();


}
