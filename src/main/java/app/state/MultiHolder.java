/*
 * Bundles many unrelated roles into one holder: a kind tag plus four untyped slots, first to
 * fourth, that each constructor fills in its own layout. The roles are a fragment store, a zoom
 * controller driving a crop region, message and method channels over a binary messenger, a bundle
 * persisted as JSON in shared preferences, a surface-processing output builder, a recorder encoder
 * callback, a token-retry task continuation and query filter matching. Methods that use the slots
 * cast them to the layout their matching constructor sets, so calling one on a holder built for
 * another role meets a slot of the wrong type or null. Only then() branches on kind, and several
 * constructors build nested channel holders and register handlers while they run. State lives in
 * the slots: zoom keeps the current crop in second and the pending crop and its completer in third
 * and fourth, and the bundle store caches its bundle in third between loadBundle and saveBundle.
 */
package app.state;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Size;
import android.util.SparseArray;

import atomic.AtomicCounter;

import camera.CameraUtil;
import camera.InputInfo;
import camera.OperationCanceledException;
import camera.OutputCallback;

import channel.BinaryMessenger;
import channel.MessageAdapter;
import channel.MessageCodec;
import channel.MessageHandler;
import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodCodec;
import channel.Reply;
import channel.ReplyAdapter;
import channel.StandardMessageCodec;
import channel.StandardMethodCodec;

import channels.Channels;

import com.google.android.gms.internal.firebase_auth_api.zzadr;
import com.google.android.gms.internal.measurement.zzqr;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;

import compat.CharacteristicsCompat;

import concurrent.Completer;

import config.OptionsBuilder;

import context.JobKey;

import coroutines.Job;
import coroutines.Scope;

import dart.DartExecutor;

import datastore.CompletionHandler;
import datastore.MessageConsumer;
import datastore.UndeliveredHandler;

import defaults.DefaultValues;

import emoji.EmojiEntry;
import emoji.TrieNode;

import encoder.CopiedEncodedData;
import encoder.EncodeException;
import encoder.EncodedData;
import encoder.EncoderCallback;

import engine.TaskQueue;

import fragment.Fragment;
import fragment.FragmentManager;
import fragment.FragmentStateManager;
import fragment.NonConfigState;

import function.Consumer;

import functions.Callback;

import futures.CallbackListener;
import futures.PendingResult;

import handlers.ErrorHandler;

import impl.CameraInternal;
import impl.OptionPriority;
import impl.StreamSpec;
import impl.StreamSpecBuilder;

import injection.Injector;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import measurement.Flags;
import measurement.IndexedHandler;
import measurement.LogChannel;
import measurement.Logger;
import measurement.MeasurementService;
import measurement.PrefsStore;

import metadata.MetadataList;

import model.Segment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import output.OutConfig;

import policy.InclusionMode;
import policy.Strategy;

import processing.OutputMap;
import processing.OutputsInvalidator;
import processing.ProcessorInput;
import processing.SurfaceEdge;
import processing.SurfaceProcessor;

import query.FieldFilter;
import query.Filter;
import query.Operator;
import query.OrderBy;
import query.Target;

import results.MethodResult;

import rpc.BalancerRegistry;
import rpc.Status;

import sync.Coordinator;

import systemchannels.ChannelCallHandler;
import systemchannels.ChannelListener;
import systemchannels.MethodCallAdapter;

import tasks.SwitchRunnable;

import transform.CameraExecutors;
import transform.TransformUtils;

import transport.BalancerHelper;
import transport.ClientTransport;
import transport.PolicySelection;

import util.Checks;
import util.DirectExecutor;

import verification.RecaptchaHelper;

import video.Recorder;
import video.Recording;

/**
 * The zoom methods expect the characteristics in first, the current crop in second, the pending
 * crop in third and its completer in fourth. The encoder callbacks expect a consumer in first, the
 * recording in second and the recorder in third. then() reads all four slots according to kind.
 */
public final class MultiHolder implements ZoomImpl, EncoderCallback, Continuation
{
    /**
     * Read only by then(); every other method depends on which constructor filled the slots, not
     * on this value.
     */
    public int kind;
    /**
     * The slots are typed Object, so each use casts them, and the same slot holds a list in one
     * role and a Rect or a lock object in another.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Kind 7 gets array-backed maps in all four slots, and kind 12 gets exclusion defaults with
     * fourth null. Every other kind gets the fragment-store layout: an added list and two hash
     * maps, with fourth left unset.
     */
    public MultiHolder(int kind) {
        this.kind = kind;
        if (kind != 7) {
            if (kind != 12) {
                // Added fragments in insertion order; addFragment and getAddedFragments lock on
                // this list.
                this.first = new ArrayList();
                // Active state managers keyed by the fragment's who string; removeActive keeps the
                // key with a null value, and removeNullEntries later purges such keys.
                this.second = new HashMap();
                // Saved-state bundles by key, read and written by putSavedState.
                this.third = new HashMap();
                return;
            }
            this.first = InclusionMode.EXCLUDE;
            this.second = Strategy.DEFAULT;
            this.third = DefaultValues.INSTANCE;
            this.fourth = null;
            return;
        }
        this.first = new ArrayMap();
        this.second = new SparseArray();
        this.third = new LongSparseArray();
        this.fourth = new ArrayMap();
    }

    /**
     * True only when the order-by field equals the segment's field path and the segment kind and
     * direction pair as 1 with 1 or 2 with 2 under Primitives.same. A field match with any other
     * pairing, such as kind 1 with direction 2, yields false.
     */
    public static boolean matchesCondition(OrderBy orderBy, Segment segment) {
        boolean matches = orderBy.field.equals(segment.fieldPath);
        boolean result = false;
        if (!matches) {
            return false;
        }
        if (Primitives.same(segment.kind, 1) && Primitives.same(orderBy.direction, 1)) {
            result = true;
        } else if (Primitives.same(segment.kind, 2) && Primitives.same(orderBy.direction, 2)) {
            result = true;
        }
        return result;
    }

    /**
     * A null filter or a filter on another field yields false. For a matching field the result is
     * true when the kind-3 test on the segment and the array-contains test on the operator give
     * the same answer. So an ARRAY_CONTAINS or ARRAY_CONTAINS_ANY filter matches only kind-3
     * segments, and any other operator matches only segments that fail the kind-3 test.
     */
    public static boolean matchesArrayContains(FieldFilter filter, Segment segment) {
        boolean result = false;
        if (filter != null && filter.field.equals(segment.fieldPath)) {
            Operator operator = filter.operator;
            result = Primitives.same(segment.kind, 3) == (operator.equals(Operator.ARRAY_CONTAINS) || operator.equals(Operator.ARRAY_CONTAINS_ANY));
        }
        return result;
    }

    /**
     * Hands the output config to the recorder in third; the recorder reads it from its own field.
     */
    @Override
    public final void setListener(OutputConfig outputConfig) {
        ((Recorder) this.third).outputConfig = outputConfig;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onDone() {
    }

    /**
     * Records only the first status: a later call finds third already set and returns without
     * touching the transport. The emptiness of the set in second is read inside the same lock as
     * the store, so it reflects the moment the status was recorded. The delegate is shut down
     * outside the lock, and only when the set was empty at that moment.
     */
    public final void setResult(Status result) {
        boolean isEmpty;
        synchronized (this.first) {
            if (this.third != null) {
                return;
            }
            this.third = result;
            isEmpty = ((Collection) this.second).isEmpty();
        }
        if (isEmpty) {
            ((ClientTransport) this.fourth).delegate.shutdown(result);
        }
    }

    /**
     * Releases the processor in first at once, then posts a SwitchRunnable carrying this holder
     * and code 22 to the main thread, so that follow-up runs after this call returns.
     */
    public final void releaseResources() {
        ((SurfaceProcessor) this.first).release();
        CameraUtil.runOnMainThread(new SwitchRunnable(this, 22));
    }

    /**
     * Encodes with the codec in third and sends on the channel name in second through the
     * messenger in first. A null reply handler sends with no reply callback; otherwise the reply
     * goes through a ReplyAdapter bound to this holder.
     */
    public final void sendMessage(Object messagePojo, Reply replyHandler) {
        ((BinaryMessenger) this.first).send((String) this.second, ((MessageCodec) this.third).encodeMessage(messagePojo), replyHandler == null ? null : new ReplyAdapter(this, replyHandler));
    }

    /**
     * With a task queue in fourth the handler is registered on that queue; otherwise the
     * messenger's plain setter is used. A non-null handler is wrapped in a MessageAdapter bound to
     * this holder, and a null handler is passed on as null.
     */
    public final void setMessageHandler(MessageHandler handler) {
        TaskQueue taskHandle = (TaskQueue) this.fourth;
        if (taskHandle != null) {
            ((BinaryMessenger) this.first).setMessageHandlerOnQueue((String) this.second, handler != null ? new MessageAdapter(this, handler) : null, taskHandle);
        } else {
            ((BinaryMessenger) this.first).setMessageHandler((String) this.second, handler != null ? new MessageAdapter(this, handler) : null);
        }
    }

    /**
     * Same routing as setMessageHandler, but a non-null handler is wrapped in a MethodCallAdapter
     * so that method-call handlers receive calls through this holder.
     */
    public final void setRawHandler(MethodCallHandler rawHandler) {
        TaskQueue taskHandle = (TaskQueue) this.fourth;
        if (taskHandle != null) {
            ((BinaryMessenger) this.first).setMessageHandlerOnQueue((String) this.second, rawHandler != null ? new MethodCallAdapter(this, rawHandler) : null, taskHandle);
        } else {
            ((BinaryMessenger) this.first).setMessageHandler((String) this.second, rawHandler != null ? new MethodCallAdapter(this, rawHandler) : null);
        }
    }

    /** Stores the bundle under the key, or removes the key when the bundle is null; returns the previous one. */
    public final Bundle putSavedState(String key, Bundle bundle) {
        // HashMap put and remove both return the previous value, so a null result means the key
        // had no bundle before this call.
        return (Bundle) (bundle != null ? ((HashMap) this.third).put(key, bundle) : ((HashMap) this.third).remove(key));
    }

    /**
     * Must run on the main thread. Stores the input in fourth and replaces any earlier outputs map
     * in third, then builds one output edge per output config. Each edge's matrix is the input's
     * sensor-to-buffer matrix followed by the crop-to-size transform, and its crop is either the
     * input crop mapped into output space or the full output size. Only after all edges exist does
     * the input request go to the processor, after which each output is submitted and watched for
     * invalidation.
     */
    public final OutputMap buildOutputs(ProcessorInput input) {
        CameraUtil.checkMainThread();
        this.fourth = input;
        this.third = new OutputMap(null);
        Iterator iterator = input.outConfigs.iterator();
        SurfaceEdge inputEdge = input.surfaceEdge;
        while (iterator.hasNext()) {
            OutConfig outputConfig = (OutConfig) iterator.next();
            AbstractMap outputs = (OutputMap) this.third;
            Rect cropRect = outputConfig.cropRect;
            // A copy of the input matrix, so the postConcat below leaves the input edge's own
            // matrix unchanged.
            Matrix matrix = new Matrix(inputEdge.sensorToBufferTransform);
            RectF cropRectF = new RectF(cropRect);
            Size size = outputConfig.size;
            RectF sizeRectF = TransformUtils.sizeToRectF(size);
            int rotation = outputConfig.rotation;
            boolean mirroring = outputConfig.mirroring;
            Matrix transform = TransformUtils.getRectToRect(rotation, cropRectF, sizeRectF, mirroring);
            matrix.postConcat(transform);
            // checkState fails unless the crop size, after rotation by the output rotation, has
            // the same aspect ratio as the output size.
            Checks.checkState(TransformUtils.isAspectRatioMatching(TransformUtils.getRotatedSize(rotation, TransformUtils.rectToSize(cropRect)), size));
            Rect rect;
            // When the output respects the input crop, the output crop must contain the input
            // crop; the input crop is then mapped through the same transform and rounded to whole
            // pixels. Otherwise the crop spans the whole output size.
            if (outputConfig.respectInputCrop) {
                Rect outputCrop = outputConfig.cropRect;
                Rect inputCrop = inputEdge.cropRect;
                boolean contains = outputCrop.contains(inputCrop);
                Checks.checkArgument(String.format("Output crop rect %s must contain input crop rect %s", outputCrop, inputCrop), contains);
                rect = new Rect();
                RectF inputCropF = new RectF(inputCrop);
                transform.mapRect(inputCropF);
                inputCropF.round(rect);
            } else {
                rect = TransformUtils.sizeToRect(size);
            }
            // The input's stream spec is reused with only the resolution changed to the output
            // size.
            StreamSpecBuilder builder = inputEdge.streamSpec.toBuilder();
            builder.setResolution(size);
            StreamSpec streamSpec = builder.build();
            // Rotation is the input's degrees minus the output rotation, e.g. input 90 with output
            // rotation 90 gives 0 and input 0 with rotation 90 gives -90. Mirroring is set only
            // when input and output mirroring differ, so mirroring on both sides cancels out.
            SurfaceEdge outputEdge = new SurfaceEdge(outputConfig.targets, outputConfig.format, streamSpec, matrix, false, rect, inputEdge.rotationDegrees - rotation, -1, inputEdge.mirroring != mirroring);
            outputs.put(outputConfig, outputEdge);
        }
        ((SurfaceProcessor) this.first).onInputSurface(inputEdge.createSurfaceRequest((CameraInternal) this.second, true));
        for (Map.Entry entry : (Set<Map.Entry>) ((OutputMap) this.third).entrySet()) {
            submitOutput(inputEdge, entry);
            ((SurfaceEdge) entry.getValue()).addOnInvalidatedListener(new SwitchTask(this, inputEdge, entry, 8));
        }
        OutputMap outputs = (OutputMap) this.third;
        OutputsInvalidator outputLink = new OutputsInvalidator(outputs, 0);
        // Invalidation of the input edge reaches the whole outputs map through this listener.
        inputEdge.invalidatedListeners.add(outputLink);
        return (OutputMap) this.third;
    }

    /** Reads the bundle persisted as a JSON array of {n: name, t: type, v: value} entries. */
    public final Bundle loadBundle() {
        // The stored text is parsed only while third is null. After the first call third caches
        // the result, which saveBundle later replaces, so preferences are read at most once per
        // holder unless third is cleared.
        if (this.third == null) {
            PrefsStore store = (PrefsStore) this.fourth;
            String key = (String) this.first;
            // A missing key leaves third null, so the empty bundle from the constructor is used
            // below.
            String string = store.preferences().getString(key, null);
            if (string != null) {
                try {
                    Bundle bundle = new Bundle();
                    JSONArray array = new JSONArray(string);
                    for (int i = 0; i < array.length(); i++) {
                        // Each entry has its own try, so one malformed entry or unparsable number
                        // is logged and dropped while the others still load. An unknown type is
                        // logged by the default branch and skipped.
                        try {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String name = jsonObject.getString("n");
                            String type = jsonObject.getString("t");
                            switch (type) {
                                case "s":
                                    bundle.putString(name, jsonObject.getString("v"));
                                    break;
                                case "d":
                                    // Numbers are stored as text and parsed back; text that is not
                                    // numeric throws NumberFormatException, which the inner catch
                                    // handles.
                                    bundle.putDouble(name, Double.parseDouble(jsonObject.getString("v")));
                                    break;
                                case "l":
                                    bundle.putLong(name, Long.parseLong(jsonObject.getString("v")));
                                    break;
                                // Array entries load only while the ARRAY_VALUES flag is on; with
                                // it off they are skipped without a log. The value is text such as
                                // [1, 2, 3], parsed as a JSON array, and optInt yields 0 for an
                                // element that is not a number.
                                case "ia": {
                                    zzqr.zzb();
                                    if (store.service.config.isEnabled(null, Flags.ARRAY_VALUES)) {
                                        JSONArray values = new JSONArray(jsonObject.getString("v"));
                                        int length = values.length();
                                        int[] ints = new int[length];
                                        for (int j = 0; j < length; j++) {
                                            ints[j] = values.optInt(j);
                                        }
                                        bundle.putIntArray(name, ints);
                                    }
                                    break;
                                }
                                case "la": {
                                    zzqr.zzb();
                                    if (store.service.config.isEnabled(null, Flags.ARRAY_VALUES)) {
                                        JSONArray values = new JSONArray(jsonObject.getString("v"));
                                        int length = values.length();
                                        long[] longs = new long[length];
                                        for (int j = 0; j < length; j++) {
                                            longs[j] = values.optLong(j);
                                        }
                                        bundle.putLongArray(name, longs);
                                    }
                                    break;
                                }
                                default: {
                                    Logger logger = store.service.logger;
                                    MeasurementService.checkInitialized(logger);
                                    logger.errorLog.logWithValue(type, "Unrecognized persisted bundle type. Type");
                                    break;
                                }
                            }
                        } catch (JSONException | NumberFormatException e) {
                            Logger logger = store.service.logger;
                            MeasurementService.checkInitialized(logger);
                            logger.errorLog.log("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    // Reached even when some entries were dropped; only an unparsable outer array
                    // leaves third null.
                    this.third = bundle;
                } catch (JSONException e) {
                    Logger logger = store.service.logger;
                    MeasurementService.checkInitialized(logger);
                    logger.errorLog.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }
            // Falls back to the empty bundle from second when nothing was stored or the outer
            // array failed, so later calls skip preferences.
            if (this.third == null) {
                this.third = this.second;
            }
        }
        Bundle bundle = (Bundle) this.third;
        Checks.checkNotNull(bundle);
        // A new Bundle is returned, so adding or removing keys on it does not change the cached
        // bundle in third.
        return new Bundle(bundle);
    }

    /**
     * A null bundle counts as empty, and an empty bundle removes the key instead of writing an
     * empty array. Otherwise each non-null value of a supported type becomes {n, v, t} with v as
     * text, and unsupported values are logged and left out. The write uses apply(), which persists
     * asynchronously, while third is replaced with the copy at once, so the next loadBundle sees
     * the new values without reading preferences.
     */
    public final void saveBundle(Bundle bundle) {
        BaseBundle copy;
        if (bundle == null) {
            copy = new Bundle();
        } else {
            copy = new Bundle(bundle);
        }
        PrefsStore store = (PrefsStore) this.fourth;
        SharedPreferences.Editor editor = store.preferences().edit();
        if (copy.size() == 0) {
            editor.remove((String) this.first);
        } else {
            String key = (String) this.first;
            JSONArray array = new JSONArray();
            for (String name : copy.keySet()) {
                Object value = copy.get(name);
                // Null values are skipped, so a key mapped to null is gone after a save and a
                // later fresh load.
                if (value != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("n", name);
                        zzqr.zzb();
                        MeasurementService service = store.service;
                        // The flag is read for each value. With it off only String, Long and
                        // Double are written; with it on, int[] and long[] are written as well.
                        boolean arraysEnabled = service.config.isEnabled(null, Flags.ARRAY_VALUES);
                        Logger logger = service.logger;
                        LogChannel errorLog;
                        Class valueClass;
                        if (!arraysEnabled) {
                            // v is set before the type is tested; for an unsupported type the
                            // object is never put into the array.
                            object.put("v", value.toString());
                            if (value instanceof String) {
                                object.put("t", "s");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Long) {
                                object.put("t", "l");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Double) {
                                object.put("t", "d");
                                array.put(object);
                                continue;
                            }
                            MeasurementService.checkInitialized(logger);
                            errorLog = logger.errorLog;
                            valueClass = value.getClass();
                        } else {
                            if (value instanceof String) {
                                object.put("v", value.toString());
                                object.put("t", "s");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Long) {
                                object.put("v", value.toString());
                                object.put("t", "l");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof int[]) {
                                // Arrays.toString gives text like [4, 5], which loadBundle parses
                                // back as a JSON array.
                                object.put("v", Arrays.toString((int[]) value));
                                object.put("t", "ia");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof long[]) {
                                object.put("v", Arrays.toString((long[]) value));
                                object.put("t", "la");
                                array.put(object);
                                continue;
                            }
                            if (value instanceof Double) {
                                object.put("v", value.toString());
                                object.put("t", "d");
                                array.put(object);
                                continue;
                            }
                            MeasurementService.checkInitialized(logger);
                            errorLog = logger.errorLog;
                            valueClass = value.getClass();
                        }
                        // Reached only for types with no branch above, e.g. an Integer or a
                        // Boolean, since Long and Double are the only numbers handled.
                        errorLog.logWithValue(valueClass, "Cannot serialize bundle value to SharedPreferences. Type");
                    } catch (JSONException e) {
                        Logger logger = ((PrefsStore) this.fourth).service.logger;
                        MeasurementService.checkInitialized(logger);
                        logger.errorLog.logWithValue(e, "Cannot serialize bundle value to SharedPreferences");
                    }
                }
            }
            // Failed or unsupported entries are absent, so a bundle holding only unsupported
            // values writes [] instead of removing the key.
            editor.putString(key, array.toString());
        }
        editor.apply();
        this.third = copy;
    }

    /**
     * Completes the pending zoom only when a completer is waiting and the crop region of the
     * finished request equals the pending region in third. Both are then cleared, so later results
     * do nothing. A result whose request is null or has no crop region never matches, because
     * equals(null) is false.
     */
    @Override
    public final void onCaptureCompleted(TotalCaptureResult totalCaptureResult) {
        if (this.fourth != null) {
            CaptureRequest captureRequest = totalCaptureResult.getRequest();
            Rect cropRegion = captureRequest == null ? null : (Rect) captureRequest.get(CaptureRequest.SCALER_CROP_REGION);
            Rect pendingRegion = (Rect) this.third;
            if (pendingRegion != null && pendingRegion.equals(cropRegion)) {
                ((Completer) this.fourth).set(null);
                this.fourth = null;
                this.third = null;
            }
        }
    }

    @Override
    public final Rect getActiveArraySize() {
        // Returns the current zoom crop from second when set, otherwise the sensor active array
        // from the characteristics; a missing characteristic throws NullPointerException.
        Rect rect = (Rect) this.second;
        if (rect == null) {
            rect = (Rect) ((CharacteristicsCompat) this.first).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            Objects.requireNonNull(rect);
        }
        return rect;
    }

    @Override
    public final float getMaxZoom() {
        // A missing value or one below 1.0 yields 1.0, e.g. 0.5 becomes 1.0 and 4.0 stays 4.0, so
        // the maximum never drops below the fixed minimum of 1.0.
        Float f = (Float) ((CharacteristicsCompat) this.first).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (f == null) {
            return 1.0f;
        }
        if (f.floatValue() >= 1.0f) {
            return f.floatValue();
        }
        return 1.0f;
    }

    @Override
    public final float getMinZoom() {
        return 1.0f;
    }

    /**
     * Builds a crop centred on the active array whose size is the array size divided by the ratio.
     * E.g. a 4000x3000 array at ratio 2.0 gives width 2000 and height 1500 with left 1000 and top
     * 750, so Rect(1000, 750, 3000, 2250). The int casts truncate fractional edges toward zero.
     */
    @Override
    public final void setZoomRatio(final float zoomRatio, final Completer completer) {
        final Rect activeArray = (Rect) ((CharacteristicsCompat) this.first).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        Objects.requireNonNull(activeArray);
        float width = (float) activeArray.width() / zoomRatio;
        float height = (float) activeArray.height() / zoomRatio;
        float left = (((float) activeArray.width()) - width) / 2.0f;
        float top = (((float) activeArray.height()) - height) / 2.0f;
        this.second = new Rect((int) left, (int) top, (int) (left + width), (int) (top + height));
        // A completer still waiting from an earlier call fails with OperationCanceledException, so
        // only the newest request can complete.
        final Completer previousCompleter = (Completer) this.fourth;
        if (previousCompleter != null) {
            previousCompleter.setException(new OperationCanceledException("There is a new zoomRatio being set"));
        }
        // The new crop becomes pending; onCaptureCompleted completes the new completer once a
        // capture result carries this exact region.
        this.third = this.second;
        this.fourth = completer;
    }

    @Override
    public final void applyCropRegion(OptionsBuilder cameraControlsBuilder) {
        // Adds the crop as a REQUIRED capture option only when a zoom crop is set; before any
        // setZoomRatio, or after onCameraClosed, nothing is added.
        Rect rect = (Rect) this.second;
        if (rect != null) {
            cameraControlsBuilder.setCaptureRequestOption(CaptureRequest.SCALER_CROP_REGION, rect, OptionPriority.REQUIRED);
        }
    }

    /**
     * Clears the current and pending crop and fails any waiting completer with
     * OperationCanceledException, so a pending zoom cannot complete after the camera closes.
     */
    @Override
    public final void onCameraClosed() {
        this.third = null;
        this.second = null;
        if (this.fourth != null) {
            ((Completer) this.fourth).setException(new OperationCanceledException("Camera is not active."));
            this.fourth = null;
        }
    }

    /**
     * A fragment already in the added list throws IllegalStateException before anything changes.
     * Otherwise it is appended under the list's lock and its added flag is set.
     */
    public final void addFragment(Fragment fragment) {
        if (((ArrayList) this.first).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        synchronized (this.first) {
            ((ArrayList) this.first).add(fragment);
        }
        fragment.added = true;
    }

    /**
     * Events go to the consumer in first only while the recorder has no recording error; once one
     * is set, further events are dropped here.
     */
    @Override
    public final void onVideoEvent(EncodeException videoEvent) {
        if (((Recorder) this.third).recordingError == null) {
            ((Consumer) this.first).accept(videoEvent);
        }
    }

    /**
     * Removes every active-map entry whose value is null, that is, the keys removeActive left
     * behind.
     */
    public final void removeNullEntries() {
        ((HashMap) this.second).values().removeAll(Collections.singleton(null));
    }

    /**
     * Requests a surface output from the output edge using the input resolution and the entry's
     * crop, rotation, mirroring and format. The camera from second is passed only when the input
     * edge has a camera transform, otherwise null. The outcome is delivered to an OutputCallback
     * with code 5 through the direct executor.
     */
    public final void submitOutput(SurfaceEdge inputEdge, Map.Entry entry) {
        SurfaceEdge outputEdge = (SurfaceEdge) entry.getValue();
        Size resolution = inputEdge.streamSpec.resolution;
        Rect cropRect = ((OutConfig) entry.getKey()).cropRect;
        CameraInternal camera = inputEdge.hasCameraTransform ? (CameraInternal) this.second : null;
        int rotation = ((OutConfig) entry.getKey()).rotation;
        boolean mirroring = ((OutConfig) entry.getKey()).mirroring;
        InputInfo inputInfo = new InputInfo(resolution, cropRect, camera, rotation, mirroring);
        PendingResult future = outputEdge.createSurfaceOutput(((OutConfig) entry.getKey()).format, inputInfo, null);
        OutputCallback callback = new OutputCallback(5, this, outputEdge);
        DirectExecutor executor = CameraExecutors.directExecutor();
        future.addListener(new CallbackListener(future, callback), executor);
    }

    /**
     * Audio data arriving while the audio state is 3 is closed and raises AssertionError. With no
     * muxer the data is queued unless recording is stopping, and the muxer is started once a video
     * keyframe is held; while stopping the data is dropped. With a muxer the data is written; if
     * writing throws, the data is closed, any close failure is added as suppressed, and the
     * original error is rethrown.
     */
    @Override
    public final void onAudioData(EncodedData audioData) {
        Recorder recorder = (Recorder) this.third;
        if (recorder.audioState == 3) {
            audioData.close();
            throw new AssertionError(
                    "Audio is not enabled but audio encoded data is being produced.");
        }
        if (recorder.muxer == null) {
            if (!recorder.stopping) {
                recorder.pendingAudio.offer(new CopiedEncodedData(audioData));
                if (((Recorder) this.third).videoKeyframe != null) {
                    CameraUtil
                            .debug(
                                    "Recorder",
                                    "Received audio data. Starting muxer...");
                    ((Recorder) this.third).startMuxer((Recording) this.second);
                } else {
                    CameraUtil
                            .debug(
                                    "Recorder",
                                    "Cached audio data while we wait for video keyframe before starting muxer.");
                }
            } else {
                CameraUtil
                        .debug("Recorder", "Drop audio data since recording is stopping.");
            }
        } else {
            try {
                recorder.writeAudioData(audioData, (Recording) this.second);
            } catch (Throwable e) {
                if (audioData != null) {
                    try {
                        audioData.close();
                    } catch (Throwable exception) {
                        e.addSuppressed(exception);
                    }
                }
                throw e;
            }
        }
        // Each normal path ends here, so the data is closed once whether it was queued, written or
        // dropped; the throwing paths close it themselves.
        audioData.close();
    }

    /**
     * Forwards the semantics action to the engine object in second; the variant below adds a
     * serializable argument.
     */
    public final void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action) {
        ((FlutterJNI) this.second).dispatchSemanticsAction(nodeId, action);
    }

    public final void dispatchSemanticsActionWithArgs(int nodeId, AccessibilityBridge.Action action, Serializable serializable) {
        ((FlutterJNI) this.second).dispatchSemanticsAction(nodeId, action, serializable);
    }

    /**
     * Searches only this level's active map; a key whose value is null, as left by removeActive,
     * gives null just like an unknown key.
     */
    public final Fragment findActiveFragment(String who) {
        FragmentStateManager stateManager = (FragmentStateManager) ((HashMap) this.second).get(who);
        if (stateManager != null) {
            return stateManager.fragment;
        }
        return null;
    }

    /**
     * Depth first: each active fragment is compared by who, and on a mismatch its child manager's
     * store is searched the same way. The first hit in map iteration order wins, and null entries
     * are skipped.
     */
    public final Fragment findFragmentDeep(String who) {
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) this.second).values()) {
            if (stateManager != null) {
                Fragment fragment = stateManager.fragment;
                if (!who.equals(fragment.who)) {
                    fragment = fragment.childManager.store.findFragmentDeep(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Collects state managers, not fragments, and skips the null entries removeActive leaves.
     */
    public final ArrayList getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) this.second).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    /**
     * Keeps one element per map entry, null for removed ones, so the list size equals the active
     * map's size.
     */
    public final ArrayList getFragmentsOrNulls() {
        ArrayList arrayList = new ArrayList();
        for (FragmentStateManager stateManager : (Collection<FragmentStateManager>) ((HashMap) this.second).values()) {
            Fragment fragment = null;
            if (stateManager != null) {
                fragment = stateManager.fragment;
            }
            arrayList.add(fragment);
        }
        return arrayList;
    }

    /**
     * An empty list returns the shared immutable empty list without locking. Otherwise a snapshot
     * is copied under the lock, so later adds do not reach the caller's list.
     */
    public final List getAddedFragments() {
        if (((ArrayList) this.first).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (this.first) {
            return new ArrayList((ArrayList) this.first);
        }
    }

    /**
     * Kind 9 handles a first attempt: a success is passed on, a failure for which zzadr.zzd holds
     * falls back to fetching a token and retrying, and any other failure is logged and returned as
     * a failed task. Every other kind, including the kind-10 holder built below, checks a failure
     * with zzadr.zzc. If it holds, a fresh token is fetched with TRUE for the tenant in first and
     * the continuation in fourth runs again; otherwise the task is returned unchanged.
     */
    @Override
    public final Object then(Task task) {
        switch (kind) {
            default:
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    Checks.checkNotNull(exception);
                    if (zzadr.zzc(exception)) {
                        if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                            Log.i("RecaptchaCallWrapper", "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant " + ((String) this.first));
                        }
                        // This retry chains only the continuation in fourth, with no further
                        // kind-10 holder, so a second matching failure is not retried again.
                        return ((RecaptchaHelper) this.second).fetchToken((String) this.first, Boolean.TRUE, (RecaptchaAction) this.third).continueWithTask((Continuation) this.fourth);
                    }
                }
                // A successful task, or a failure zzc does not match, is returned as is, so the
                // chain sees the original outcome.
                return task;
            case 9:
                RecaptchaAction recaptchaAction = (RecaptchaAction) this.first;
                FirebaseAuth firebaseAuth = (FirebaseAuth) this.second;
                String tenant = (String) this.third;
                Continuation next = (Continuation) this.fourth;
                if (task.isSuccessful()) {
                    return Tasks.forResult(task.getResult());
                }
                Exception exception2 = task.getException();
                Checks.checkNotNull(exception2);
                if (zzadr.zzd(exception2)) {
                    if (Log.isLoggable("RecaptchaCallWrapper", Log.INFO)) {
                        Log.i("RecaptchaCallWrapper", "Falling back to recaptcha enterprise flow for action ".concat(String.valueOf(recaptchaAction)));
                    }
                    if (firebaseAuth.o() == null) {
                        RecaptchaHelper created = new RecaptchaHelper(firebaseAuth.a, firebaseAuth);
                        synchronized (firebaseAuth) {
                            firebaseAuth.l = created;
                        }
                    }
                    RecaptchaHelper helper = firebaseAuth.o();
                    // The fallback fetches a token with FALSE, runs next on it, then passes the
                    // outcome to a kind-10 holder that can refresh and retry once.
                    Task tokenTask = helper.fetchToken(tenant, Boolean.FALSE, recaptchaAction);
                    MultiHolder nextInternal = new MultiHolder(tenant, helper, recaptchaAction, next, 10);
                    return tokenTask.continueWithTask(next).continueWithTask(nextInternal);
                }
                Log.e("RecaptchaCallWrapper", "Initial task failed for action " + recaptchaAction + "with exception - " + exception2.getMessage());
                return Tasks.forException(exception2);
        }
    }

    /**
     * Scans the non-inequality filters placed in third by the Target constructor and returns true
     * at the first one matchesArrayContains accepts; an empty list gives false.
     */
    public final boolean matchesAny(Segment segment) {
        for (FieldFilter filter : (List<FieldFilter>) this.third) {
            if (matchesArrayContains(filter, segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Encodes the event name and message as a method call with the codec in third; a null callback
     * sends without reply handling.
     */
    public final void sendEvent(String event, Object message, MethodResult replyCallback) {
        ((BinaryMessenger) this.first).send((String) this.second, ((MethodCodec) this.third).encodeMethodCall(new MethodCall(event, 0, message)), replyCallback == null ? null : new ReplyAdapter(1, this, replyCallback));
    }

    @Override
    public final void onStopped() {
        ((Completer) this.fourth).set(null);
    }

    /**
     * An existing non-null entry for the same who is kept and the new manager ignored, while a
     * null entry left by removeActive is replaced.
     */
    public final void addActive(FragmentStateManager stateManager) {
        Fragment fragment = stateManager.fragment;
        if (((HashMap) this.second).get(fragment.who) != null) {
            return;
        }
        ((HashMap) this.second).put(fragment.who, stateManager);
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    /**
     * A retained fragment is removed from the non-config state in fourth before the identity
     * check, so that removal happens even when the map holds a different manager. The entry is
     * then set to null rather than removed, and only when the map holds this exact manager.
     */
    public final void removeActive(FragmentStateManager stateManager) {
        Fragment fragment = stateManager.fragment;
        if (fragment.retainInstance) {
            ((NonConfigState) this.fourth).removeRetainedFragment(fragment);
        }
        if (((HashMap) this.second).get(fragment.who) != stateManager) {
            return;
        }
        if (((HashMap) this.second).put(fragment.who, null) == null) {
            return;
        }
        if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    /**
     * All four slots stay null; the int argument is not used.
     */
    public MultiHolder(int kind, int unused) {
        this.kind = kind;
    }

    /**
     * Indexes all metadata entries. second gets two chars per entry with the entry's id written as
     * UTF-16, so a 10-entry list gives a 20-char array and entry 3 writes at offset 6, while an id
     * that needs only one char leaves the second char of its pair untouched. third is a trie keyed
     * by each entry's codepoints, and an entry with no codepoints fails the argument check.
     */
    public MultiHolder(Typeface typeface, MetadataList metadataList) {
        this.kind = 5;
        this.fourth = typeface;
        this.first = metadataList;
        this.third = new TrieNode(1024);
        this.second = new char[((MetadataList) this.first).length() * 2];
        int length = ((MetadataList) this.first).length();
        for (int i = 0; i < length; i++) {
            EmojiEntry entry = new EmojiEntry(this, i);
            Character.toChars(entry.getId(),
                    (char[]) this.second, i * 2);
            Checks.checkArgument(
                    "invalid metadata codepoint length",
                    entry.getCodepointsLength() > 0);
            ((TrieNode) this.third)
                    .put(entry, 0, entry.getCodepointsLength() - 1);
        }
    }

    /**
     * Layout used by buildOutputs and submitOutput: the processor in first and the camera in
     * second.
     */
    public MultiHolder(CameraInternal camera, SurfaceProcessor processor) {
        this.kind = 1;
        this.second = camera;
        this.first = processor;
    }

    public MultiHolder(BinaryMessenger messenger, String channel) {
        this(messenger, channel, StandardMethodCodec.INSTANCE);
    }

    /**
     * Kind 20 marks a message channel and kind 21 a method channel. The task queue slot fourth
     * stays null, so handlers go through the messenger's plain setter.
     */
    public MultiHolder(BinaryMessenger messenger, String channel, MessageCodec codec) {
        this(messenger, channel, codec, null, 20);
    }

    public MultiHolder(BinaryMessenger messenger, String channel, MethodCodec codec) {
        this(messenger, channel, codec, null, 21);
    }

    public MultiHolder(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, int kind) {
        this.kind = kind;
        this.first = firstValue;
        this.second = secondValue;
        this.third = thirdValue;
        this.fourth = fourthValue;
    }

    public MultiHolder(String str, String[] strArr, String str2, ChannelListener listener) {
        this.kind = 19;
        this.first = str;
        this.second = strArr;
        this.fourth = str2;
        this.third = listener;
    }

    /**
     * The key must be non-empty. The empty Bundle in second is the fallback loadBundle caches when
     * nothing is stored, and the cache in third starts null, so the first load reads preferences.
     */
    public MultiHolder(PrefsStore store, String key) {
        this.kind = 8;
        this.fourth = store;
        Checks.checkNotEmpty(key);
        this.first = key;
        this.second = new Bundle();
    }

    /**
     * Uses the collection group when set, otherwise the last path segment. Inequality filters go
     * into a sorted set ordered by an IndexedComparator with code 12, and all other filters go
     * into the list matchesAny scans. Each filter is cast to FieldFilter, so any other filter type
     * throws ClassCastException.
     */
    public MultiHolder(Target target) {
        this.kind = 13;
        String collectionGroup = target.collectionGroup;
        this.first = collectionGroup == null ? target.path.lastSegment() : collectionGroup;
        this.fourth = target.orderBys;
        this.second = new TreeSet(new IndexedComparator(12));
        this.third = new ArrayList();
        for (Filter filter : (List<Filter>) target.filters) {
            FieldFilter fieldFilter = (FieldFilter) filter;
            if (fieldFilter.isInequality()) {
                ((SortedSet) this.second).add(fieldFilter);
            } else {
                ((List) this.third).add(fieldFilter);
            }
        }
    }

    /**
     * Layout read by the encoder callbacks: the recorder in third, the completer completed by
     * onStopped in fourth, the error consumer in first and the recording in second.
     */
    public MultiHolder(Recorder recorder, Completer completer, ErrorHandler errorHandler, Recording recording) {
        this.kind = 2;
        this.third = recorder;
        this.fourth = completer;
        this.first = errorHandler;
        this.second = recording;
    }

    public MultiHolder(Coordinator coordinator, ArrayList arrayList, List list, TaskCompletionSource taskCompletionSource) {
        this.kind = 14;
        this.fourth = coordinator;
        this.first = arrayList;
        this.second = list;
        this.third = taskCompletionSource;
    }

    /**
     * The argument is ignored; the holder gets kind 27 with all slots null.
     */
    public MultiHolder(Primitives primitives) {
        this(27, 0);
    }

    /**
     * Starts with no crop and no pending request, so applyCropRegion adds nothing until
     * setZoomRatio is called.
     */
    public MultiHolder(CharacteristicsCompat characteristics) {
        this.kind = 0;
        this.second = null;
        this.third = null;
        this.first = characteristics;
    }

    /**
     * The handler is registered on the nested method channel during construction, so calls can
     * arrive before the constructor returns. requireNonNull throws when no injector instance
     * exists.
     */
    public MultiHolder(DartExecutor executor) {
        this.kind = 17;
        ChannelCallHandler handler = new ChannelCallHandler(this, 1);
        this.fourth = handler;
        MultiHolder methodChannel = new MultiHolder(executor, "flutter/deferredcomponent", StandardMethodCodec.INSTANCE);
        this.first = methodChannel;
        methodChannel.setRawHandler(handler);
        Objects.requireNonNull(Injector.instance());
        this.second = null;
        this.third = new HashMap();
    }

    /**
     * Same pattern as the previous constructor on a different channel, with the package manager
     * held in second.
     */
    public MultiHolder(DartExecutor executor, PackageManager packageManager) {
        this.kind = 18;
        ChannelCallHandler handler = new ChannelCallHandler(this, 7);
        this.fourth = handler;
        this.second = packageManager;
        MultiHolder methodChannel = new MultiHolder(executor, "flutter/processtext", StandardMethodCodec.INSTANCE);
        this.first = methodChannel;
        methodChannel.setRawHandler(handler);
    }

    /**
     * Registers the message handler on the nested channel during construction; the engine object
     * used by the dispatch methods goes into second.
     */
    public MultiHolder(DartExecutor executor, FlutterJNI flutterJNI) {
        this.kind = 16;
        IndexedHandler handler = new IndexedHandler(this, 20);
        this.fourth = handler;
        MultiHolder messageChannel = new MultiHolder(executor, "flutter/accessibility", StandardMessageCodec.INSTANCE);
        this.first = messageChannel;
        messageChannel.setMessageHandler(handler);
        this.second = flutterJNI;
    }

    /**
     * Looks up the provider for the chosen policy name. A missing provider throws
     * IllegalStateException naming the policy before any balancer is built; otherwise second holds
     * the balancer the provider creates with the helper.
     */
    public MultiHolder(PolicySelection selection, BalancerHelper helper) {
        this.kind = 26;
        this.fourth = selection;
        this.first = helper;
        BalancerRegistry registry = selection.registry;
        String policyName = selection.policyName;
        Checks provider = registry.getProvider(policyName);
        this.third = provider;
        if (provider == null) {
            throw new IllegalStateException(Primitives.concat("Could not find policy '", policyName,
                    "'. Make sure its implementation is either registered to LoadBalancerRegistry or included in META-INF/services/io.grpc.LoadBalancerProvider from your jar files."));
        }
        this.second = provider.newBalancer(helper);
    }

    /**
     * first is the lock setResult synchronizes on, and second is the set whose emptiness decides
     * whether setResult shuts the transport down.
     */
    public MultiHolder(ClientTransport transport) {
        this.kind = 28;
        this.fourth = transport;
        this.first = new Object();
        this.second = new HashSet();
    }

    /**
     * The int argument is ignored.
     */
    public MultiHolder(ClientTransport transport, int i) {
        this(transport);
    }

    /**
     * third is a channel created with capacity Integer.MAX_VALUE, and fourth is a counter starting
     * at 0. A completion handler carrying onComplete is attached only when the scope's context
     * holds a job; with no job nothing is attached.
     */
    public MultiHolder(Scope scope, Callback onComplete, MessageConsumer consumer) {
        this.kind = 3;
        this.first = scope;
        this.second = consumer;
        this.third = Channels.create(Integer.MAX_VALUE, null, 6);
        this.fourth = new AtomicCounter(0);
        Job job = (Job) ((Scope) this.first).getContext().get(JobKey.KEY);
        if (job != null) {
            job.invokeOnCompletion(new CompletionHandler(onComplete, this, UndeliveredHandler.INSTANCE, 0));
        }
    }

}
