duration: 1200
image: particle.png
