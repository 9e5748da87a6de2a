package com.rentetor.rentetor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Extiende de {@link ViewPager} añadiendo un campo que permite
 * habilitar o deshabilitar el desplazamiento de las vistas
 */
public class SwipeDisableViewPager extends ViewPager {

    /**
     * Indica con un valor {@code boolean} si el desplazamiento
     * entre vistas está habilitado o no
     */
    public boolean pagingEnabled = true;

    /**
     * Constructor de {@link ViewPager} con 2 parámetros, usado al
     * inflar la vista desde XML
     *
     * @param context Contexto en el que se crea la vista
     * @param attrs   Un conjunto de atributos que definen a una vista
     */
    public SwipeDisableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Indica si un suceso de tipo MotionEvent despues de ocurrido, y puede llegar
     * a ser procesado
     *
     * @param ev El MotionEvent listo para con el usuario que
     *           interactua con la vista
     * @return Valor {@code boolean} indicando si se interceptó o no el evento
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    /**
     * Indica el tratamiento que debe hacer el componente para un
     * suceso en especial despues ya haber sido detectado (previamente)
     * con un MotionEvent.
     *
     * @param ev El MotionEvent con el suceso a procesar
     * @return Valor {@code boolean} indicando el manejo del evento
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    /**
     * Determina si el {@link ViewPager} personalizado
     * debe ser capaz para suplir el desplazamiento / paginacion
     * de vistas
     *
     * @param enabled Valor {@code boolean} que indica si tendrá
     *                la funcionalidad o no
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
