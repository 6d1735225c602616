package androidx.media3.common;

import android.view.SurfaceView;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

/** Used to retrieve the view on which to show debug information for a {@link Player}. */
@UnstableApi
public interface DebugViewProvider {
  /**
   * Returns the view on which to show debug information.
   *
   * @return The SurfaceView in which to render debug information, or null to disable debug output.
   */
  @Nullable
  SurfaceView getDebugPreviewSurfaceView(int width, int height);

  /**
   * A DebugViewProvider that returns a null view which means that no debug information is shown.
   */
  DebugViewProvider NONE = (width, height) -> null;

  /** Always returns null, so that no debug view is shown. */
  static SurfaceView nullSurfaceView(int width, int height) {
    // Both dimensions are ignored, and the null result tells callers to produce no debug output.
    return null;
  }
}
