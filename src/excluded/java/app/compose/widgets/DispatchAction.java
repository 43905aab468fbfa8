package app.compose.widgets;

import kotlin.jvm.functions.Function2;
import app.model.SelectionValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ru.dalmenix.search2.dao.PhotoInfo;
import ru.dalmenix.search2.dao.PhotosDao;

public final class DispatchAction implements Function0 {

    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // kind selects how the two captured values are interpreted.
    @Override
    public final Object invoke() {
        switch (kind) {
            // Kind 0 needs first to be a Function2 and second a SelectionValue; content
            // receives the model's data and id.
            case 0: {
                Function2 content = (Function2) first;
                SelectionValue model = (SelectionValue) second;
                content.invoke(model.data, model.id);
                return Unit.INSTANCE;
            }
            // Every other kind treats first as PhotosDao and second as PhotoInfo; other types fail
            // the casts.
            default: {
                PhotosDao photosDao = (PhotosDao) first;
                PhotoInfo photo = (PhotoInfo) second;
                photosDao.events.post("PHOTO_CONNECTED", photo);
                return Unit.INSTANCE;
            }
        }
    }
}
