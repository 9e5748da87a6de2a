package com.rentetor.rentetor.jalsalio.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.rentetor.rentetor.R;

/**
 * Hosts the card screens (jalsalio_navigation): the physical card with its movements, the NIP
 * change and, for a migrated card, establishing its NIP. The extra "startDestination" picks the
 * first screen (R.id.physical_card by default).
 */
public class JalsaLioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jalsalio);
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_jalsalio);
        if (host != null && savedInstanceState == null) {
            NavController controller = host.getNavController();
            NavGraph graph = controller.getNavInflater().inflate(R.navigation.jalsalio_navigation);
            graph.setStartDestination(getIntent().getIntExtra("startDestination", R.id.physical_card));
            controller.setGraph(graph);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavHostFragment host = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_jalsalio);
        return (host != null && host.getNavController().navigateUp()) || super.onSupportNavigateUp();
    }
}
