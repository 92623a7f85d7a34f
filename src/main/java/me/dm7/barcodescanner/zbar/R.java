package me.dm7.barcodescanner.zbar;

public final class R{
	public static final class layout
	{
		public static final int merge_camera_preview_view_finder = 0x7f04007d;
	}
	public static final class integer
	{
		public static final int viewfinder_border_length = 0x7f0b0000;
		public static final int viewfinder_border_width = 0x7f0b0001;
	}

	public static final class id
	{
		public static final int camera_preview = 0x7f0f01e8;
		public static final int view_finder_view = 0x7f0f01e9;
	}

	public static final class color
	{
		public static final int viewfinder_border = 0x7f0e00a7;
		public static final int viewfinder_laser = 0x7f0e00a8;
		public static final int viewfinder_mask = 0x7f0e00a9;
	}

}
