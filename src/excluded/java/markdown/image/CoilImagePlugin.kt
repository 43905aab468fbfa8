/*
 * Connects Coil image loading to the markdown rendering types from x3 and L3. create builds a
 * RequestStore that turns drawable.a() into an ImageRequest. DrawableRequestStore enqueues that
 * request with a DrawableTarget and records the returned Disposable in pendingRequests, keyed by
 * drawable, so a later a(drawable) can dispose it. The target callbacks remove that entry and pass
 * the placeholder, error or result through f.a and drawable.n, but only while drawable.i() is
 * true.
 */
package markdown.image

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.widget.TextView
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import java.util.concurrent.atomic.AtomicBoolean
import x3.g
import x3.j
import L3.a_2
import L3.b_2
import L3.d
import L3.f
import L3.k
import V4.o_2

class CoilImagePlugin private constructor(
	private val imageLoader: ImageLoader,
	private val store: RequestStore,
	private val drawableLoader: CoilImagePluginFactory.DrawableRequestStore = CoilImagePluginFactory.DrawableRequestStore(store, imageLoader),
) : x3.a_2() {

	override fun c(textView: TextView) {
		d.b(textView)
	}

	override fun k(textView: TextView, markdown: Spanned) {
		d.c(textView)
	}

	override fun a(builder: g.b_2) {
		builder.h(drawableLoader)
	}

	override fun i(builder: j.a_2) {
		builder.a(o_2::class.java, k())
	}

	interface RequestStore {
		fun createRequest(drawable: a_2): ImageRequest
		fun disposeRequest(disposable: Disposable)
	}

	companion object CoilImagePluginFactory {
		/**
		 * Lives in the companion, so every plugin instance and every target shares this one map.
		 */
		private val pendingRequests = HashMap<a_2, Disposable>(2)

		fun create(context: Context, imageLoader: ImageLoader): CoilImagePlugin {
			return CoilImagePlugin(
				imageLoader = imageLoader,
				store = object : RequestStore {
					override fun createRequest(drawable: a_2): ImageRequest {
						val destination = drawable.a()
						return ImageRequest.Builder(context)
							.data(destination)
							.build()
					}

					override fun disposeRequest(disposable: Disposable) {
						disposable.dispose()
					}
				},
			)
		}

		class DrawableRequestStore(
			private val store: RequestStore,
			private val imageLoader: ImageLoader,
		) : b_2() {
			override fun d(drawable: a_2): Drawable? {
				return null
			}

			/**
			 * needsDisposing is shared between this call and the target. If onSuccess runs before
			 * enqueue returns, it sets the flag, and the disposable is never stored. Otherwise the
			 * entry is stored so that the callbacks or a() can find it.
			 */
			override fun b(drawable: a_2) {
				val needsDisposing = AtomicBoolean(false)
				val target = DrawableTarget(
					drawable = drawable,
					needsDisposing = needsDisposing,
				)
				val parent = store.createRequest(drawable)
				val request = parent.newBuilder().target(target).build()
				val disposable = imageLoader.enqueue(request)
				if (needsDisposing.get().not()) {
					needsDisposing.set(true)
					pendingRequests[drawable] = disposable
				}
			}

			/**
			 * Disposes only a request that is still pending. If the entry was already removed by a
			 * callback, or never stored, nothing happens.
			 */
			override fun a(drawable: a_2) {
				pendingRequests.remove(drawable)?.run(store::disposeRequest)
			}

			class DrawableTarget(
				private val drawable: a_2,
				private val needsDisposing: AtomicBoolean,
			) : Target {
				override fun onError(error: Drawable?) {
					// Applies the error drawable only if the request was still pending, so an
					// error arriving after a() cancelled it is dropped.
					if (pendingRequests.remove(drawable) != null && error != null) {
						if (drawable.i()) {
							f.a(error)
							drawable.n(error)
						}
					}
				}

				/**
				 * The placeholder is applied without checking pendingRequests, because it arrives
				 * before any entry could be removed.
				 */
				override fun onStart(placeholder: Drawable?) {
					if (placeholder != null) {
						if (drawable.i()) {
							f.a(placeholder)
							drawable.n(placeholder)
						}
					}
				}

				override fun onSuccess(result: Drawable) {
					// Accepts the result when the entry was pending, or when the flag is still
					// false because this callback ran before b() could store the entry. Setting
					// the flag then stops b() from storing a disposable for a finished request.
					if (pendingRequests.remove(drawable) != null ||
						needsDisposing.get().not()
					) {
						needsDisposing.set(true)
						if (drawable.i()) {
							f.a(result)
							drawable.n(result)
							// Animated results are started here; otherwise they would show only
							// their first frame.
							if (result is Animatable) {
								result.start()
							}
						}
					}
				}
			}
		}
	}
}
