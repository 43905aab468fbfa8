/*
 * Provides the wall clock that events use. It also offers static OpenGL ES and text-layout
 * utilities that the event flow does not call.
 */
package bridarel

import android.opengl.GLES20
import android.opengl.GLU
import android.text.Layout
import android.util.Log
import ru.dalmenix.search2.repositories.RepositoryUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

internal class Helpers {
	fun now() = RepositoryUtils.fromLong(System.currentTimeMillis())

	companion object {
		private const val TAG = "GlUtil"

		fun attachShader(shaderType: Int, program: Int, source: String?) {
			val shader = GLES20.glCreateShader(shaderType)
			GLES20.glShaderSource(shader, source)
			GLES20.glCompileShader(shader)
			val compiled = IntArray(1)
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
			// A compile failure is only logged, and the shader is still attached.
			if (compiled[0] != GLES20.GL_TRUE) {
				val info = GLES20.glGetShaderInfoLog(shader) + ", source: " + source
				Log.e(TAG, info)
			}
			GLES20.glAttachShader(program, shader)
			// Deleting after attaching only marks the shader, and GL frees it once no program uses
			// it.
			GLES20.glDeleteShader(shader)
			checkGlError()
		}

		fun checkGlError() {
			var error: Int
			// GL can hold several error flags, so this loop drains and logs each one without
			// throwing.
			while (GLES20.glGetError().also { error = it } != GLES20.GL_NO_ERROR) {
				Log.e(TAG, "glError " + GLU.gluErrorString(error))
			}
		}

		fun createProgram(vertexSource: String?, fragmentSource: String?): Int {
			val program = GLES20.glCreateProgram()
			checkGlError()
			attachShader(GLES20.GL_VERTEX_SHADER, program, vertexSource)
			attachShader(GLES20.GL_FRAGMENT_SHADER, program, fragmentSource)
			GLES20.glLinkProgram(program)
			val linkStatus = IntArray(1)
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
			// A link failure is logged, but the program handle is returned anyway, so callers must
			// check it themselves.
			if (linkStatus[0] != GLES20.GL_TRUE) {
				Log.e(
					TAG,
					"Unable to link shader program: \n" + GLES20.glGetProgramInfoLog(program)
				)
			}
			checkGlError()
			return program
		}

		fun createFloatBuffer(coords: FloatArray): FloatBuffer {
			// Allocate a direct ByteBuffer, using 4 bytes per float, and copy coords into it.
			val bb = ByteBuffer.allocateDirect(coords.size * 4)
			// GL reads vertex data in native byte order.
			bb.order(ByteOrder.nativeOrder())
			val fb = bb.asFloatBuffer()
			fb.put(coords)
			// The position is rewound so that readers start at the first coordinate.
			fb.position(0)
			return fb
		}

		fun getCursorLine(layout: Layout, targetOffset: Int, medianPrevious: Boolean): Int {
			if (targetOffset <= 0) {
				return 0
			}
			if (targetOffset >= layout.text.length) {
				return layout.lineCount - 1
			}
			val cursorLine = layout.getLineForOffset(targetOffset)
			val lineStart = layout.getLineStart(cursorLine)
			val lineEnd = layout.getLineEnd(cursorLine)
			// An offset on a line boundary belongs to the previous or the next line depending on medianPrevious.
			if (lineStart == targetOffset || lineEnd == targetOffset) {
				if (lineStart == targetOffset) {
					if (medianPrevious) {
						return cursorLine - 1
					}
				} else if (!medianPrevious) {
					return cursorLine + 1
				}
			}
			return cursorLine
		}
	}
}
