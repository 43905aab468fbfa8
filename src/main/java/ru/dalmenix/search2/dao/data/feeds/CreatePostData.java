/*
 * Serializable holder for one item of a post being created: photo id, text, file path, video
 * details, error text, position and a loading flag.
 */
package ru.dalmenix.search2.dao.data.feeds;

import java.io.Serializable;

import ru.dalmenix.search2.utils.u_file_system.UPath;

public class CreatePostData implements Serializable {

    public Long photoId;
    public String text;
    public UPath uPath;
    public String videoId;
    public String thumbnail;
    public String videoTitle;
    public String error;
    public int position;
    public boolean isLoading;
}
