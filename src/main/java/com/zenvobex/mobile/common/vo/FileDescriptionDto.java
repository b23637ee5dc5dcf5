package com.zenvobex.mobile.common.vo;

/**
 * A file attached to an information item; its id names the picture on the server.
 */
public class FileDescriptionDto {
	private String fileId;

	public String getFileId() {
		return fileId;
	}
}
