/*
 * Plain data holder for a video's id, title, duration, size and file path.
 */
package com.bridador.rch.domain;

/**
 * 视频实体类
 *
 */
public class VideoEntity {

	public int ID;
	public String title;
	public int duration;
	public int size;
	public String filePath;

}
