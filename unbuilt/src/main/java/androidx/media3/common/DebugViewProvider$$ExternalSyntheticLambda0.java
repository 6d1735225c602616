/*
 * Routes calls from many single-method callback and factory interfaces through one final class,
 * each call forwarding its arguments unchanged to a static helper elsewhere. An instance gets an
 * integer id at construction, and that id is its only state. Methods whose interface has one
 * possible target ignore the id. The rest switch on it to pick a target, and any id without a
 * matching case takes the default branch. Callers construct an instance with the id for the
 * behaviour they want and then use it through whichever interface that behaviour belongs to.
 */
package androidx.media3.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceView;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.hls.HlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor;
import androidx.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

/**
 * Shared implementation of several functional interfaces; {@code classId} selects which target a
 * call is forwarded to.
 */
public final class DebugViewProvider$$ExternalSyntheticLambda0
    implements Interpolator, DebugViewProvider, ListenerSet.Event, CacheKeyFactory, ListenerSet.IterationFinishedEvent, DrmSessionManager.DrmSessionReference, HlsExtractorFactory, BitmapFactoryImageDecoder.BitmapDecoder, TrackSelector.InvalidationListener, ChunkExtractor.Factory, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory, Id3Decoder.FramePredicate {

  /**
   * Fixed at construction. It matters only in getInterpolation (1 to 6), createExtractors (18 to
   * 28), evaluate (22), getConstructor (16) and getOutputTextFormat (12); every other method
   * behaves the same for any id.
   */
  public final int classId;

  /**
   * Accepts any integer without checking it, so an id no switch names, such as 0 or 99, silently
   * gets each switch's default target.
   */
  public DebugViewProvider$$ExternalSyntheticLambda0(int classId) {
    this.classId = classId;
  }

  /**
   * Casts the argument to Player.Listener, so passing any other type throws ClassCastException
   * before the callback runs.
   */
  @Override
  public void invoke(Object object) {
    ((Player.Listener) object).onRenderedFirstFrame();
  }

  @Override
  public float getInterpolation(float f) {
    // Ids 1 to 6 each pick their own curve. Any other id, for example 0, 7 or 18, falls to the
    // default, so a wrong id still yields a curve rather than an error.
    switch (this.classId) {
      case 1:
        return Transition.$r8$lambda$38HcK8E_UGajlUp8SBoCEbK9qzk(f);
      case 2:
        return Transition.$r8$lambda$yfJrlI3baRN_7AsVJt1eO9DuLs4(f);
      case 3:
        return Transition.$r8$lambda$ksa_qRL3ckenFobo_pTBVPUly04(f);
      case 4:
        return Transition.$r8$lambda$fHs8COZdza9xPNtJb1s3jLavbvU(f);
      case 5:
        return Transition.$r8$lambda$LHfHndAv9sefT8w3vOLiwBb6ASg(f);
      case 6:
        return Transition.$r8$lambda$sE6FbSzaubjscYQbeMO2_QTROyA(f);
      default:
        return Transition.$r8$lambda$7MCgQRsIQ1aRUh1CgxS4gHIyERI(f);
    }
  }

  @Override
  public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
    // Ignores both the id and the size arguments and returns null, so a caller using this provider
    // gets no debug output.
    return DebugViewProvider.nullSurfaceView(width, height);
  }

  @Override
  public String buildCacheKey(DataSpec dataSpec) {
    // Passes the spec through unchanged, so the key depends only on the spec and not on the id.
    return CacheKeyFactory._lambda$static$0(dataSpec);
  }

  @Override
  public void invoke(Object object, FlagSet flagSet) {
    // Casts the listener to AnalyticsListener before forwarding it with the flags; any other type
    // throws ClassCastException.
    DefaultAnalyticsCollector.$r8$lambda$ufv_2XVr2AaLRht14ioTUNjfa8M(
            (AnalyticsListener) object, flagSet);
  }

  @Override
  public void release() {
    // Forwards with no arguments, so releasing one reference uses nothing from this instance.
    DrmSessionManager.DrmSessionReference._lambda$static$0();
  }

  @Override
  public HlsMediaChunkExtractor createExtractor(
      Uri uri,
      Format format,
      List list,
      TimestampAdjuster timestampAdjuster,
      Map map,
      ExtractorInput extractorInput,
      PlayerId playerId) {
    // All seven arguments are passed in the same order they arrive.
    return MediaParserHlsMediaChunkExtractor.$r8$lambda$OcRVhEnMB8ppRuKBgQowN_V_piI(
        uri, format, list, timestampAdjuster, map, extractorInput, playerId);
  }

  @Override
  public Extractor[] createExtractors() {
    // Ids 22 and 25 have no case here, so, for example, id 25 returns the same extractors as the
    // default branch. Id 22 instead selects a target in evaluate.
    switch (this.classId) {
      case 18:
        return ExtractorsFactory._lambda$static$0();
      case 19:
        return AmrExtractor.$r8$lambda$SJh1mMR68eVuGS4__i_rR_1BeE4();
      case 20:
        return FlacExtractor.$r8$lambda$WFdhFS2w9xcH8MtglVnuJ0Dti4M();
      case 21:
        return FlvExtractor.$r8$lambda$MrsZrKA4DwdxUxuYChsEUeDE69Q();
      case 23:
        return MatroskaExtractor.$r8$lambda$kMhMytRa6Vcol9U___NkwwlQDB4();
      case 24:
        return Mp3Extractor.$r8$lambda$VlN23tvbrkcLKliae6icwKqXLAE();
      case 26:
        return FragmentedMp4Extractor.$r8$lambda$mshaahP_GfzlK_XpoPIIJ17EX54();
      case 27:
        return Mp4Extractor.$r8$lambda$_HDNZs8ow3xj06Rh7_zCMxG71jc();
      case 28:
        return OggExtractor.$r8$lambda$7kLxSBr0Vl2284opd_coBYMGG9o();
      default:
        return Ac3Extractor.$r8$lambda$UBU3oZ0gNDecgBYBKoAx_aebyw0();
    }
  }

  @Override
  public ChunkExtractor createProgressiveMediaExtractor(
          int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
    // Forwards all six arguments in their received order without inspecting them.
    return MediaParserChunkExtractor.$r8$lambda$P_zo0CuG1K8L0KTBH9Zib0vOyvw(i, format, z, list, trackOutput, playerId);
  }

  @Override
  public Bitmap decode(byte[] bArr, int i) {
    // Hands the byte array and the integer straight through, with no copy or bounds check here.
    return BitmapFactoryImageDecoder.Factory.$r8$lambda$1BdrdqNMcxz3ou1IIw2i4_dPIhY(bArr, i);
  }

  @Override
  public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
    // Only id 22 picks the first predicate; every other id, including ones meant for other
    // interfaces, uses the second.
    switch (this.classId) {
      case 22:
        return Id3Decoder.$r8$lambda$OHbcD1hYkGZ4XWUc9y6URLEaOao(i, i2, i3, i4, i5);
      default:
        return Mp3Extractor.$r8$lambda$bVD6_snQ71sbMsHH4YoyozOnKO8(i, i2, i3, i4, i5);
    }
  }

  @Override
  public void onTrackSelectionsInvalidated() {
    // Takes no arguments, so every instance triggers the same static handler when selections are
    // invalidated.
    DownloadHelper.$r8$lambda$6E1hFmjggl5xmNwOOeM2K23lf9w();
  }

  @Override
  public Constructor getConstructor() {
    // Id 16 returns one constructor and any other id returns the other.
    switch (this.classId) {
      case 16:
        return DefaultExtractorsFactory.$r8$lambda$F3_j6dVylL4MI0cE_5Js_FX16M4();
      default:
        return DefaultExtractorsFactory.$r8$lambda$f2WO_QnNuJkSXUlyLvKOvkcEmrY();
    }
  }

  @Override
  public Format getOutputTextFormat(Format format) {
    // Both HlsExtractorFactory and ChunkExtractor.Factory declare a default for this method, and
    // Java requires the class to override it to settle the conflict. Id 12 keeps the HLS default;
    // any other id keeps the chunk default.
    switch (this.classId) {
      case 12:
        return HlsExtractorFactory.super.getOutputTextFormat(format);
      default:
        return ChunkExtractor.Factory.super.getOutputTextFormat(format);
    }
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // Delegates to the ExtractorsFactory default, so the uri and header map reach that default
    // unchanged.
    return ExtractorsFactory.super.createExtractors(uri, map);
  }

  @Override
  public ExtractorsFactory setSubtitleParserFactory_3(SubtitleParser.Factory factory) {
    // Returns whatever the interface default returns for the given parser factory.
    return ExtractorsFactory.super.setSubtitleParserFactory_3(factory);
  }

  @Override
  public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
    // Passes the flag to the interface default and returns its result.
    return ExtractorsFactory.super.experimentalSetTextTrackTranscodingEnabled(z);
  }
}
