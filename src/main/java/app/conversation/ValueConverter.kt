/*
 * Runs one single-argument operation chosen by the Int kind given at construction, picked by a
 * when expression on each invoke call. The argument is cast to whatever the chosen branch expects,
 * so a value of the wrong type throws ClassCastException. Database branches prepare SQL on a
 * passed SQLiteConnection and close the statement in finally. Compose branches rebuild text and
 * geometry values from saved lists, where a false entry stands for an unspecified value. Kinds
 * outside 0 to 28 fall through to y0_2.d.
 */
package app.conversation

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.NonNullValueClassSaver
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import awscredentials.AwsCredentialsEntity
import credentials.AwsCredentials

import kotlin.reflect.KClass

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.internal.isInterface
import kotlinx.serialization.serializerOrNull

import okio.internal.r_2
import okio.internal.t_2

import t1.e0_2
import t1.j0_2
import t1.y0_2

/**
 * Single-argument function whose behaviour is selected by [kind]: database statements,
 * saver restore callbacks, serializer lookups and small predicates.
 */
class ValueConverter(private val kind: Int) : Function1<Any?, Any?> {
    /**
     * kind never changes after construction, so each instance takes the same branch on every call.
     */
    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                // Same DELETE as ConversationApiDetailsDao.deleteAll, but run directly on the
                // given connection without opening a transaction of its own.
                val connection = value as SQLiteConnection
                val _stmt = connection.prepare("DELETE FROM pc_sync_conversation_api_details")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            1 -> Unit
            2 -> r_2.b(value as t_2)
            3 -> true
            4 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.StringType
                Unit
            }
            5 -> AwsCredentials.fromEntity(value as AwsCredentialsEntity)
            6 -> {
                val kClass = value as KClass<*>
                // A generated serializer is tried first. Failing that, an interface gets a
                // PolymorphicSerializer and any other class yields null.
                val serializer = kClass.serializerOrNull() ?: if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
                serializer
            }
            7 -> {
                val kClass = value as KClass<*>
                val serializer = kClass.serializerOrNull() ?: if (kClass.isInterface()) PolymorphicSerializer(kClass) else null
                // Same lookup as kind 6, wrapped so the serializer also accepts null values. The
                // result stays null when no serializer was found.
                val nullableSerializer = serializer?.nullable
                nullableSerializer
            }
            8 -> {
                val connection = value as SQLiteConnection
                // LIMIT 1 keeps at most one row, and an empty table returns null. id is read with
                // no null check, while token and identity map NULL to null.
                val _stmt = connection.prepare("SELECT * FROM aws_credentials LIMIT 1")
                try {
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfToken = getColumnIndexOrThrow(_stmt, "token")
                    val _columnIndexOfIdentity = getColumnIndexOrThrow(_stmt, "identity")
                    val _result = if (_stmt.step()) {
                        AwsCredentialsEntity(
                            id = _stmt.getText(_columnIndexOfId),
                            token = if (_stmt.isNull(_columnIndexOfToken)) null else _stmt.getText(_columnIndexOfToken),
                            identity = if (_stmt.isNull(_columnIndexOfIdentity)) null else _stmt.getText(_columnIndexOfIdentity),
                        )
                    } else {
                        null
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            9 -> {
                val connection = value as SQLiteConnection
                // Clears the whole aws_credentials table in one statement, with the statement
                // closed in finally.
                val _stmt = connection.prepare("DELETE FROM aws_credentials")
                try {
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                Unit
            }
            10 -> Unit
            // True for any value that is not a j0_2, null included.
            11 -> value !is j0_2
            12 -> {
                // Prints a half-open interval from the two fields, so a of 2 and b of 5 give "[2,
                // 5)".
                val range = value as e0_2
                "[${range.a}, ${range.b})"
            }
            13 -> y0_2.f(value)
            14 -> y0_2.h(value)
            15 -> TextDecoration(value as Int)
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Float>
                // The list must hold at least two floats: the first becomes scaleX and the second
                // skewX.
                TextGeometricTransform(list[0], list[1])
            }
            17 -> {
                val list = value as List<*>
                val firstLineValue = list[0]
                val firstLineSaver = y0_2.getSaver(TextUnit.Companion)
                // A part becomes null when it is null, or when it is false and the saver is not a
                // NonNullValueClassSaver. Otherwise the saver rebuilds the TextUnit. The !! at the
                // end then requires both firstLine and restLine to restore to non-null.
                val firstLine = if (firstLineValue == false && firstLineSaver !is NonNullValueClassSaver<*, *> || firstLineValue == null) {
                    null
                } else {
                    firstLineSaver.restore(firstLineValue) as TextUnit?
                }
                val restLineValue = list[1]
                val restLineSaver = y0_2.getSaver(TextUnit.Companion)
                val restLine = if (restLineValue == false && restLineSaver !is NonNullValueClassSaver<*, *> || restLineValue == null) {
                    null
                } else {
                    restLineSaver.restore(restLineValue) as TextUnit?
                }
                TextIndent(firstLine!!, restLine!!)
            }
            18 -> FontWeight(value as Int)
            19 -> BaselineShift(value as Float)
            20 -> {
                val list = value as List<*>
                // The list holds start then end, so [3, 7] restores TextRange(3, 7). A null entry
                // makes the !! throw.
                TextRange(
                    (list[0] as Int?)!!,
                    (list[1] as Int?)!!,
                )
            }
            21 -> {
                val list = value as List<*>
                val colorValue = list[0]
                val colorSaver = y0_2.getSaver(Color.Companion)
                // Colour and offset follow the same null rule as the indent parts of kind 17. The
                // third slot must hold a non-null Float blur radius.
                val color = if (colorValue == false && colorSaver !is NonNullValueClassSaver<*, *> || colorValue == null) {
                    null
                } else {
                    colorSaver.restore(colorValue) as Color?
                }
                val offsetValue = list[1]
                val offsetSaver = y0_2.getSaver(Offset.Companion)
                val offset = if (offsetValue == false && offsetSaver !is NonNullValueClassSaver<*, *> || offsetValue == null) {
                    null
                } else {
                    offsetSaver.restore(offsetValue) as Offset?
                }
                val blurRadius = (list[2] as Float?)!!
                Shadow(color!!, offset!!, blurRadius)
            }
            // false stands for an unspecified unit. Otherwise the list holds the value and then
            // the type, so [14f, TextUnitType.Sp] restores 14 sp.
            22 -> if (value == false) {
                TextUnit.Unspecified
            } else {
                val list = value as List<*>
                val unitValue = (list[0] as Float?)!!
                val type = (list[1] as TextUnitType?)!!
                TextUnit(unitValue, type)
            }
            23 -> y0_2.j(value)
            // false restores Offset.Unspecified. Otherwise [3f, 4f] restores Offset(3f, 4f).
            24 -> if (value == false) {
                Offset.Unspecified
            } else {
                val list = value as List<*>
                val x = (list[0] as Float?)!!
                val y = (list[1] as Float?)!!
                Offset(x, y)
            }
            25 -> {
                val list = value as List<*>
                // Each entry is restored in order through the Locale saver, and an entry that
                // restores to null makes the !! throw. The resulting LocaleList therefore keeps
                // the saved order and size.
                val locales = ArrayList<Locale>(list.size)
                for (i in 0 until list.size) {
                    val item = list[i]
                    val localeSaver = y0_2.getSaver(Locale.Companion)
                    val locale = if (item == false && localeSaver !is NonNullValueClassSaver<*, *> || item == null) {
                        null
                    } else {
                        localeSaver.restore(item) as Locale?
                    }
                    locales.add(locale!!)
                }
                LocaleList(locales)
            }
            26 -> y0_2.c(value)
            27 -> Locale(value as String)
            28 -> {
                val list = value as List<*>
                // The list order must be alignment, trim, mode, and each entry must be non-null.
                val alignment = (list[0] as LineHeightStyle.Alignment?)!!
                val trim = (list[1] as LineHeightStyle.Trim?)!!
                val mode = (list[2] as LineHeightStyle.Mode?)!!
                LineHeightStyle(alignment, trim, mode)
            }
            else -> y0_2.d(value)
        }
}
