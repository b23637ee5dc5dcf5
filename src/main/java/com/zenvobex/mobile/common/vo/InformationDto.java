package com.zenvobex.mobile.common.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * One environment-information item. fileDescs is never null: the list reads its size unguarded.
 */
public class InformationDto {
	private String id;
	private String title;
	private String publishTime;
	private boolean isTop;
	private List<FileDescriptionDto> fileDescs = new ArrayList<FileDescriptionDto>();

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public boolean isTop() {
		return isTop;
	}
	public List<FileDescriptionDto> getFileDescs() {
		return fileDescs;
	}
}
