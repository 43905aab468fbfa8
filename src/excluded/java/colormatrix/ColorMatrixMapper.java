/*
 * Packs the first and second int arrays of the holder's matrix pair into a two-row array and
 * returns ListUtils.createMatrix of it; the SaverScope argument is only cast.
 */
package colormatrix;

import app.callbacks2.SaverScope;
import app.util.ListUtils;

import kotlin.jvm.functions.Function2;

public final class ColorMatrixMapper implements Function2 {

    @Override
    public final Object invoke(Object av, Object bv) {
        SaverScope inner = (SaverScope) av;

        int[][] rows = new int[2][];
        ColorMatrixPair pair = ((ColorMatrixHolder) bv).matrix;
        rows[0] = pair.first;
        rows[1] = pair.second;
        return ListUtils.createMatrix(rows);
    }
}
