/*
 * Mutable bean for one audio entry. MusicLibController fills it from a MediaStore cursor row, and
 * the screens read its name, artist and path.
 */
package com.ixdevia.iwan2.module.music;

/**
 * One song of the device's audio, as read from MediaStore.
 */
public class MusicInfo {

	private int id;
	private String displayName;
	private String artist;
	/**
	 * Holds the cursor's DURATION column as it was read, without conversion.
	 */
	private int duration;
	private String path;
	private String albumKey;

	public void setId(int id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setAlbumKey(String albumKey) {
		this.albumKey = albumKey;
	}
}
